/*
 * Serializable holder for one day of a nutrition plan. It holds display text (header, sub-header,
 * image, macros), meal-preparation and shopping text, and a list of NutritionMealBean meals.
 * NutritionPlanWeekBean keeps a list of these beans.
 */
package com.alritia.model.Pojo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure. Adding or
 * removing fields therefore stops older serialized instances from being read back.
 */
public class NutritionDayDetailsBean implements Serializable {

    private String dayID;
    private String dayHeader;
    private String daySubHeader;
    private String dayMealPreparation;
    private String dayShopping;
    private String dayImage;
    /**
     * The macros are kept as one text value and are not split into separate nutrients here.
     */
    private String dayMacros;
    /**
     * Stays null until setDayMealList is called. The getter returns the same list object, so
     * changes made through it alter this bean.
     */
    private ArrayList<NutritionMealBean> dayMealList;

    public NutritionDayDetailsBean() {
    }

    public String getDayID() {
        return dayID;
    }

    public void setDayID(String dayID) {
        this.dayID = dayID;
    }

    public String getDayHeader() {
        return dayHeader;
    }

    public void setDayHeader(String dayHeader) {
        this.dayHeader = dayHeader;
    }

    public String getDaySubHeader() {
        return daySubHeader;
    }

    public void setDaySubHeader(String daySubHeader) {
        this.daySubHeader = daySubHeader;
    }

    public String getDayMealPreparation() {
        return dayMealPreparation;
    }

    public void setDayMealPreparation(String dayMealPreparation) {
        this.dayMealPreparation = dayMealPreparation;
    }

    public String getDayShopping() {
        return dayShopping;
    }

    public void setDayShopping(String dayShopping) {
        this.dayShopping = dayShopping;
    }

    public String getDayImage() {
        return dayImage;
    }

    public void setDayImage(String dayImage) {
        this.dayImage = dayImage;
    }

    public ArrayList<NutritionMealBean> getDayMealList() {
        return dayMealList;
    }

    public void setDayMealList(ArrayList<NutritionMealBean> dayMealList) {
        this.dayMealList = dayMealList;
    }

    public String getDayMacros() {
        return dayMacros;
    }

    public void setDayMacros(String dayMacros) {
        this.dayMacros = dayMacros;
    }
}
