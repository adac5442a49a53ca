/*
 * Callbacks that connect the nutrition home screen with its presenter and dialogs: plan list
 * loading, the current plan lookup, server updates of the active plan, plan start choices and
 * prepared day details.
 */
package com.alritia.views.fragments.nutrition;

import com.alritia.model.Pojo.NutritionDayDetailsBean;

import java.util.ArrayList;

public interface NutritionHomeFragmentInteractor {

    void onNutritionPlansReceivedSuccessful(ArrayList<String> nutritionPlanIdsList, ArrayList<String> nutritionPlanLabelsList, ArrayList<String> nutritionCalorieList, String jsonResponse, String firstWeekId);

    void onNutritionPlanReceivedFailed(String s);

    void onCurrentNutritionPlanReceived(String nutritionPlanID, String startDate);

    void onNoCurrentNutrtionPlanFound();

    void onNutritionPlanUpdatedToServer(String dayID);

    void onNutritionPlanFailedToUpdateOnServer(String string);

    void onDifferentPlanStarted(String nutritionPlanId);

    /**
     * With isContinuing true, dayNumber is the day to open. With false, the plan starts over.
     */
    void onSamePlanStarted(String nutritionPlanId, long dayNumber, boolean isContinuing);

    void onDataPrepared(NutritionDayDetailsBean nutritionDayDetailsBean);

    void onPlanStartedForTheFirstTime(String planID);
}
