/*
 * A mutable holder of one meal's text: it is created empty, then filled field by field through its
 * setters, and read back through getters that return each stored string unchanged, with no
 * trimming or default.
 */
package com.alritia.model.Pojo;

import java.io.Serializable;

/**
 * One meal of a nutrition day, filled from the day's "meal1".."meal5" objects. Serializable so it
 * can travel in a Bundle on its own or inside a day bean. Fields stay null when the meal lacks
 * the key.
 */
public class NutritionMealBean implements Serializable {

    /**
     * Every field is a String, so putting the bean into a Bundle needs nothing more; a new field
     * of a type that is not Serializable would make that serialization fail.
     */
    private String mealID;
    private String mealName;
    private String mealDescription;
    private String mealDirections;
    private String mealImage;
    private String mealIngredients;
    private String mealMacros;
    /**
     * Held as the text the meal gives, not parsed into a time.
     */
    private String mealTime;
    private String mealTips;
    private String mealVideo;

    /**
     * Leaves all ten fields null, and each stays null until its setter is called.
     */
    public NutritionMealBean() {
    }

    public void setMealID(String mealID) {
        this.mealID = mealID;
    }

    /**
     * Returns null for a meal that never had its name set, so display code must allow for that.
     */
    public String getMealName() {
        return mealName;
    }

    public void setMealName(String mealName) {
        this.mealName = mealName;
    }

    public String getMealDescription() {
        return mealDescription;
    }

    public void setMealDescription(String mealDescription) {
        this.mealDescription = mealDescription;
    }

    public void setMealDirections(String mealDirections) {
        this.mealDirections = mealDirections;
    }

    public String getMealImage() {
        return mealImage;
    }

    public void setMealImage(String mealImage) {
        this.mealImage = mealImage;
    }

    public String getMealIngredients() {
        return mealIngredients;
    }

    public void setMealIngredients(String mealIngredients) {
        this.mealIngredients = mealIngredients;
    }

    public String getMealMacros() {
        return mealMacros;
    }

    public void setMealMacros(String mealMacros) {
        this.mealMacros = mealMacros;
    }

    public String getMealTime() {
        return mealTime;
    }

    public void setMealTime(String mealTime) {
        this.mealTime = mealTime;
    }

    public void setMealTips(String mealTips) {
        this.mealTips = mealTips;
    }

    public String getMealVideo() {
        return mealVideo;
    }

    public void setMealVideo(String mealVideo) {
        this.mealVideo = mealVideo;
    }
}
