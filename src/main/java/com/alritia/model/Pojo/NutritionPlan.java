/*
 * Gson-mapped nutrition plan. Each field carries @SerializedName for its JSON key, so Java names
 * can differ from the keys: _id maps to id, liquid_options to liquidOptions, nutritionplan_weeks
 * to nutritionplanWeeks and trainer_id to trainerId. Most values, including calories and weeks,
 * arrive as strings, and the nested weeks are NutritionplanWeek objects. Unlike the bean classes,
 * it is not Serializable.
 */
package com.alritia.model.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NutritionPlan {

    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("calories")
    @Expose
    private String calories;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("faq")
    @Expose
    private String faq;
    @SerializedName("goals")
    @Expose
    private String goals;
    @SerializedName("label")
    @Expose
    private String label;
    @SerializedName("liquid_options")
    @Expose
    private String liquidOptions;
    /**
     * The explicit null matches the default value. When the JSON lacks this key the list stays
     * null, so callers must check it before iterating.
     */
    @SerializedName("nutritionplan_weeks")
    @Expose
    private List<NutritionplanWeek> nutritionplanWeeks = null;
    @SerializedName("summary")
    @Expose
    private String summary;
    @SerializedName("supplements")
    @Expose
    private String supplements;
    @SerializedName("trainer_id")
    @Expose
    private String trainerId;
    /**
     * Kept as text; a caller that needs a number must parse it and handle null or malformed
     * values.
     */
    @SerializedName("weeks")
    @Expose
    private String weeks;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCalories() {
        return calories;
    }

    public void setCalories(String calories) {
        this.calories = calories;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFaq() {
        return faq;
    }

    public void setFaq(String faq) {
        this.faq = faq;
    }

    public String getGoals() {
        return goals;
    }

    public void setGoals(String goals) {
        this.goals = goals;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLiquidOptions() {
        return liquidOptions;
    }

    public void setLiquidOptions(String liquidOptions) {
        this.liquidOptions = liquidOptions;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSupplements() {
        return supplements;
    }

    public void setSupplements(String supplements) {
        this.supplements = supplements;
    }

    public String getTrainerId() {
        return trainerId;
    }

    public void setTrainerId(String trainerId) {
        this.trainerId = trainerId;
    }

    public String getWeeks() {
        return weeks;
    }

    public void setWeeks(String weeks) {
        this.weeks = weeks;
    }

    public List<NutritionplanWeek> getNutritionplanWeeks() {
        return nutritionplanWeeks;
    }

    public void setNutritionplanWeeks(List<NutritionplanWeek> nutritionplanWeeks) {
        this.nutritionplanWeeks = nutritionplanWeeks;
    }
}
