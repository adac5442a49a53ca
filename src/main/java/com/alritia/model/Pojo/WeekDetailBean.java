package com.alritia.model.Pojo;

import java.io.Serializable;

/**
 * One section of a nutrition week (grocery list, meal prep, schedule). data is null when the week
 * has nothing for that section.
 */
public class WeekDetailBean implements Serializable {

    private String title;
    private String data;

    public WeekDetailBean() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
