/*
 * Callback through which the summary presenter returns the parsed summary pages and the plan's
 * first week id.
 */
package com.alritia.views.fragments.nutrition;

import com.alritia.model.Pojo.NutritionPlanSummaryBean;

import java.util.ArrayList;

public interface NutritionPlanSummaryFragmentInteractor {

    void onPlanSummaryFetched(ArrayList<NutritionPlanSummaryBean> nutritionPlanSummaryBeenList, String weekID);
}
