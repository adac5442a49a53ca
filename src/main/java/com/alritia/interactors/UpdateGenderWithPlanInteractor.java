/*
 * Reports success, or failure with an error string, for a gender-with-plan update.
 */
package com.alritia.interactors;

public interface UpdateGenderWithPlanInteractor {
    void onUpadateGenderWithPlanSuccess();

    void onUpadateGenderWithPlanFailure(String err);
}
