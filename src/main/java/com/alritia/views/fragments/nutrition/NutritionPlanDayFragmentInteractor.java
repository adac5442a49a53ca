/*
 * Callbacks the day presenter uses to report a parsed day or an error message.
 */
package com.alritia.views.fragments.nutrition;

import com.alritia.model.Pojo.NutritionDayBean;

public interface NutritionPlanDayFragmentInteractor {
    void onGetPlanDayFailed(String error);
    void onGetPlanDayReceived(NutritionDayBean details);
}
