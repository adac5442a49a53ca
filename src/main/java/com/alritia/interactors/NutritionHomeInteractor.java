/*
 * Callbacks for a tapped NutritionMealBean and for nutrition loading success or error.
 */
package com.alritia.interactors;

import com.alritia.model.Pojo.NutritionMealBean;

public interface NutritionHomeInteractor {

    void onNutritionClicked(NutritionMealBean mNutritionMealBean);

    void onNutritionSuccess();
    void onNutritionError(String s);
}
