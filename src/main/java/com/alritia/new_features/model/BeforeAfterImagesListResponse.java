/*
 * Holds a parsed reply that lists before/after images in two groups, along with a success flag and
 * an error text. Gson fills it from the JSON body, as GetBeforeAfterFiltersPresenter does, and it
 * matches each key to the underscored field name of the same spelling.
 */
package com.alritia.new_features.model;

import java.util.ArrayList;

public class BeforeAfterImagesListResponse {

    /**
     * Both lists start empty because the class has a no-arg constructor that runs these
     * initializers, so a reply without the key leaves an empty list rather than null.
     */
    private ArrayList<BeforeAfterImage> single_image_filter = new ArrayList<>();
    private ArrayList<BeforeAfterImage> double_image_filter = new ArrayList<>();
    /**
     * This is boxed, so it stays null when the reply has no success key, and unboxing it in a
     * condition then throws.
     */
    private Boolean success;
    private String error;

    public ArrayList<BeforeAfterImage> getSingle_image_filter() {
        return single_image_filter;
    }

    public void setSingle_image_filter(ArrayList<BeforeAfterImage> single_image_filter) {
        this.single_image_filter = single_image_filter;
    }

    public ArrayList<BeforeAfterImage> getDouble_image_filter() {
        return double_image_filter;
    }

    public void setDouble_image_filter(ArrayList<BeforeAfterImage> double_image_filter) {
        this.double_image_filter = double_image_filter;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

}
