/*
 * Invoked by the two plan dialogs when their confirm button is pressed.
 */
package com.alritia.interactors;

public interface ChangeNutritionPlanInteractor {
    void onConfirmPlanChangeSelected();
}
