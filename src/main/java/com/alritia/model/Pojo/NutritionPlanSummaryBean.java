package com.alritia.model.Pojo;

/**
 * One page of a nutrition plan's summary: a heading and its text.
 */
public class NutritionPlanSummaryBean {

    private String header;
    private String content;

    public NutritionPlanSummaryBean() {
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
