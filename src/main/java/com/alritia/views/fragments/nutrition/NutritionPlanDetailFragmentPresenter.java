/*
 * Turns a JSON response into the rows shown on a nutrition plan's detail screen. prepareData
 * parses the data string and looks for a plan whose "_id" equals the given id. For a matching plan
 * it adds one "Summary" row, whose sub-header lists the text sections the plan has, and then one
 * row per week. The finished list goes to the interactor's onDataPrepared. On a JSONException the
 * stack trace is printed and the callback is never called.
 */
package com.alritia.views.fragments.nutrition;

import com.alritia.model.Pojo.NutritionPlanDetailBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NutritionPlanDetailFragmentPresenter {

    /**
     * Every plan in "plans" whose id matches adds its rows. If none match, onDataPrepared still
     * receives an empty list.
     */
    public void prepareData(String id, String data, NutritionPlanDetailFragmentInteractor fragmentInteractorListener) {
        try {
            ArrayList<NutritionPlanDetailBean> list = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(data);

            JSONArray JSONArray = jsonObject.getJSONArray("plans");
            for (int i = 0; i < JSONArray.length(); i++) {
                JSONObject obj = JSONArray.getJSONObject(i);

                // getString throws JSONException when a plan lacks "_id", and that ends the whole
                // parse with no callback.
                if (obj.getString("_id").equals(id)) {
                    NutritionPlanDetailBean bean;
                    ArrayList<String> summaryList = new ArrayList<>();
                    bean = new NutritionPlanDetailBean();

                    // A section is listed only when its key exists and its string value is
                    // non-empty, and the order is always fixed. Example: only goals and faq are
                    // filled, so the summary becomes "Goals | FAQ".
                    if (obj.has("goals") && !obj.getString("goals").isEmpty()) {
                        summaryList.add("Goals");
                    }
                    if (obj.has("description") && !obj.getString("description").isEmpty()) {
                        summaryList.add("Description");
                    }
                    if (obj.has("supplements") && !obj.getString("supplements").isEmpty()) {
                        summaryList.add("Supplements");
                    }
                    if (obj.has("faq") && !obj.getString("faq").isEmpty()) {
                        summaryList.add("FAQ");
                    }
                    if (obj.has("liquid_options") && !obj.getString("liquid_options").isEmpty()) {
                        summaryList.add("Liquid Options");
                    }

                    String str = "";
                    // Puts " | " between entries but not after the last one. An empty list leaves
                    // str as "".
                    for (int j = 0; j < summaryList.size(); j++) {
                        if (j != summaryList.size() - 1) {
                            str = str + summaryList.get(j) + " | ";
                        } else {
                            str = str + summaryList.get(j);
                        }
                    }

                    bean.setId(id);
                    bean.setHeader("Summary");
                    bean.setSubHeader(str);
                    list.add(bean);

                    // "nutritionplan_weeks" is required here. If it is missing, the exception
                    // skips the callback, even though the Summary row was already added.
                    JSONArray jsonArray = obj.getJSONArray("nutritionplan_weeks");
                    for (int j = 0; j < jsonArray.length(); j++) {
                        // The same list is reused for each week, so it is cleared first to stop
                        // earlier entries carrying over.
                        summaryList.clear();
                        bean = new NutritionPlanDetailBean();

                        bean.setId(jsonArray.getJSONObject(j).getString("_id"));
                        // j starts at zero, so a third week with no label gets the header "Week
                        // 3".
                        if (jsonArray.getJSONObject(j).has("label")) {
                            bean.setHeader(jsonArray.getJSONObject(j).getString("label"));
                        } else {
                            bean.setHeader("Week " + (j + 1));
                        }
                        // Only "Grocery" can be listed for a week, so the sub-header is either
                        // "Grocery" or "".
                        if (jsonArray.getJSONObject(j).has("grocery") && !jsonArray.getJSONObject(j).getString("grocery").isEmpty()) {
                            summaryList.add("Grocery");
                        }

                        str = "";
                        for (int k = 0; k < summaryList.size(); k++) {
                            if (k != summaryList.size() - 1) {
                                str = str + summaryList.get(k) + " | ";
                            } else {
                                str = str + summaryList.get(k);
                            }
                        }

                        bean.setSubHeader(str);
                        list.add(bean);
                    }
                }
            }
            // Called once, after every plan has been scanned.
            fragmentInteractorListener.onDataPrepared(list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
