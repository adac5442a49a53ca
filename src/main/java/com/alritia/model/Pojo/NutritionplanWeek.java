package com.alritia.model.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of a nutrition plan's "nutritionplan_weeks". Only the week's own id is read from it.
 */
public class NutritionplanWeek {

    @SerializedName("_id")
    @Expose
    private String id;

    public String getId() {
        return id;
    }
}
