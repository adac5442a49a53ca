/*
 * Callbacks for delivering the prepared plan rows and for handling a chosen summary or week,
 * implemented by the plan detail fragment.
 */
package com.alritia.views.fragments.nutrition;

import com.alritia.model.Pojo.NutritionPlanDetailBean;

import java.util.ArrayList;

public interface NutritionPlanDetailFragmentInteractor {
    void onSummarySelected(String weekID);
    void onWeekSelected(String weekID, String weekLabelName, int position);
    void onDataPrepared(ArrayList<NutritionPlanDetailBean> nutritionPlanList);
}
