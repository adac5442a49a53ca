package com.alritia.model.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The nutrition plans response. Stays null in plans when the response has no "plans" key.
 */
public class NutritionOverviewBean {

    @SerializedName("plans")
    @Expose
    private List<NutritionPlan> plans = null;

    public List<NutritionPlan> getPlans() {
        return plans;
    }
}
