/*
 * Serializable holder with a list of NutritionDayDetailsBean days and a list of WeekDetailBean
 * entries.
 */
package com.alritia.model.Pojo;

import java.io.Serializable;
import java.util.ArrayList;

public class NutritionPlanWeekBean implements Serializable {


    private ArrayList<NutritionDayDetailsBean> nutritionDayList;
    private ArrayList<WeekDetailBean> weekDetailList;

    /**
     * Both lists start null, and nothing here creates empty lists. Serializing requires the
     * element classes to be serializable too.
     */
    public NutritionPlanWeekBean() {
    }

    public ArrayList<NutritionDayDetailsBean> getNutritionDayList() {
        return nutritionDayList;
    }

    public void setNutritionDayList(ArrayList<NutritionDayDetailsBean> nutritionDayList) {
        this.nutritionDayList = nutritionDayList;
    }

    public ArrayList<WeekDetailBean> getWeekDetailList() {
        return weekDetailList;
    }

    public void setWeekDetailList(ArrayList<WeekDetailBean> weekDetailList) {
        this.weekDetailList = weekDetailList;
    }
}
