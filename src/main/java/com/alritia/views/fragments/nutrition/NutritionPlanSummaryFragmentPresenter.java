/*
 * Turns the stored plans JSON into the summary pages of one plan. getPlanSummary parses the
 * "plans" array. For each plan whose "_id" equals the requested id, it adds one header and content
 * page per non-empty text field in a fixed order, then reads the id of the plan's first week. The
 * pages and that id go back through NutritionPlanSummaryFragmentInteractor in a single call. The
 * week id is kept in a field, so it survives between calls on the same presenter.
 */
package com.alritia.views.fragments.nutrition;

import com.alritia.model.Pojo.NutritionPlanSummaryBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NutritionPlanSummaryFragmentPresenter {

    /**
     * Not reset at the start of getPlanSummary: a later call on the same instance for a plan
     * without weeks reports the earlier id.
     */
    private String firstWeekID;

    /**
     * Calls back synchronously on the caller's thread. A plan without "_id" is not the one asked
     * for, and an empty weeks array gives no week id. Another JSONException, such as a missing
     * "plans" key, is only logged, and the interactor is never called.
     */
    public void getPlanSummary(String planJSONString, String planID, NutritionPlanSummaryFragmentInteractor interactor) {

        try {

            // If no plan matches, this list stays empty and is still passed to the interactor.
            ArrayList<NutritionPlanSummaryBean> nutritionPlanSummaryBeenList = new ArrayList<>();

            JSONObject plansJSONObject = new JSONObject(planJSONString);

            JSONArray plansJSONArray = plansJSONObject.getJSONArray("plans");

            // The loop does not stop at a match, so a repeated id appends that plan's pages again,
            // and the last such plan with weeks sets the week id.
            for (int i = 0; i < plansJSONArray.length(); i++) {

                JSONObject planObject = plansJSONArray.getJSONObject(i);

                if(planObject.optString("_id").equals(planID)) {

                    // A field that is absent or empty gets no page; for example, description "A"
                    // and goals "B" with nothing else give two pages, Description then Goals.
                    if(planObject.has("description") && !planObject.getString("description").isEmpty()) {

                        NutritionPlanSummaryBean description = new NutritionPlanSummaryBean();
                        description.setHeader("Description");
                        description.setContent(planObject.getString("description"));

                        nutritionPlanSummaryBeenList.add(description);
                    }

                    if(planObject.has("summary") && !planObject.getString("summary").isEmpty()) {

                        NutritionPlanSummaryBean summary = new NutritionPlanSummaryBean();
                        summary.setHeader("Summary");
                        summary.setContent(planObject.getString("summary"));

                        nutritionPlanSummaryBeenList.add(summary);
                    }

                    if(planObject.has("goals") && !planObject.getString("goals").isEmpty()) {

                        NutritionPlanSummaryBean goals = new NutritionPlanSummaryBean();
                        goals.setHeader("Goals");
                        goals.setContent(planObject.getString("goals"));

                        nutritionPlanSummaryBeenList.add(goals);
                    }

                    // The header text differs from the key: "supplements" is shown as "What to
                    // Expect".
                    if(planObject.has("supplements") && !planObject.getString("supplements").isEmpty()) {

                        NutritionPlanSummaryBean whatToExpect = new NutritionPlanSummaryBean();
                        whatToExpect.setHeader("What to Expect");
                        whatToExpect.setContent(planObject.getString("supplements"));

                        nutritionPlanSummaryBeenList.add(whatToExpect);
                    }

                    if(planObject.has("faq") && !planObject.getString("faq").isEmpty()) {

                        NutritionPlanSummaryBean faq = new NutritionPlanSummaryBean();
                        faq.setHeader("FAQS");
                        faq.setContent(planObject.getString("faq"));

                        nutritionPlanSummaryBeenList.add(faq);
                    }


                    // Likewise, "liquid_options" is shown as "Tracking Your Development".
                    if(planObject.has("liquid_options") && !planObject.getString("liquid_options").isEmpty()) {

                        NutritionPlanSummaryBean liquidOptions = new NutritionPlanSummaryBean();
                        liquidOptions.setHeader("Tracking Your Development");
                        liquidOptions.setContent(planObject.getString("liquid_options"));

                        nutritionPlanSummaryBeenList.add(liquidOptions);
                    }

                    // optJSONArray returns null for a missing or non-array value, so such a value
                    // is skipped instead of throwing, as is an empty array.
                    JSONArray weeksJSONArray = planObject.optJSONArray("nutritionplan_weeks");
                    if (weeksJSONArray != null && weeksJSONArray.length() > 0) {

                        // Only the first week's id is read; later weeks are not looked at here.
                        JSONObject week1Object = weeksJSONArray.getJSONObject(0);

                        firstWeekID = week1Object.getString("_id");
                    }
                }
            }

            interactor.onPlanSummaryFetched(nutritionPlanSummaryBeenList, firstWeekID);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
