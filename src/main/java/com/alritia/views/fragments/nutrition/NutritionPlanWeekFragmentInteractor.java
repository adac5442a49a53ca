/*
 * Callbacks for the week presenter: the parsed week beans on success, or an error text on failure.
 */
package com.alritia.views.fragments.nutrition;

import com.alritia.model.Pojo.NutritionPlanWeekBean;

import java.util.ArrayList;

public interface NutritionPlanWeekFragmentInteractor {

    void onPlanWeekFetched(ArrayList<NutritionPlanWeekBean> nutritionPlanWeekBeenList);

    void onPlanWeekFetchedFailed(String errorDetail);
}
