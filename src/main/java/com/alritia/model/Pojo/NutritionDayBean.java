/*
 * Serializable holder for one nutrition day: an id, meal-prep text, shopping text and a list of
 * NutritionMealBean meals.
 */
package com.alritia.model.Pojo;

import java.io.Serializable;
import java.util.ArrayList;

public class NutritionDayBean implements Serializable {

    private String dayID;
    private String dayMealPrep;
    private String dayShopping;
    /**
     * ArrayList is itself Serializable, but serializing a day still fails unless each
     * NutritionMealBean element is serializable too.
     */
    private ArrayList<NutritionMealBean> dayMealDetailList;

    /**
     * Leaves every field null.
     */
    public NutritionDayBean() {
    }

    public String getDayID() {
        return dayID;
    }

    public void setDayID(String dayID) {
        this.dayID = dayID;
    }

    public String getDayMealPrep() {
        return dayMealPrep;
    }

    public void setDayMealPrep(String dayMealPrep) {
        this.dayMealPrep = dayMealPrep;
    }

    public String getDayShopping() {
        return dayShopping;
    }

    public void setDayShopping(String dayShopping) {
        this.dayShopping = dayShopping;
    }

    public ArrayList<NutritionMealBean> getDayMealDetailList() {
        return dayMealDetailList;
    }

    public void setDayMealDetailList(ArrayList<NutritionMealBean> dayMealDetailList) {
        this.dayMealDetailList = dayMealDetailList;
    }
}
