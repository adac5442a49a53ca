package com.alritia.model.Pojo;

/**
 * One row of a nutrition plan's detail list: the "Summary" row, carrying the plan id, or a week
 * row, carrying the week id.
 */
public class NutritionPlanDetailBean {

    private String id;
    private String header;
    /**
     * The row's sections joined with " | ", e.g. "Goals | FAQ".
     */
    private String subHeader;

    public NutritionPlanDetailBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getSubHeader() {
        return subHeader;
    }

    public void setSubHeader(String subHeader) {
        this.subHeader = subHeader;
    }
}
