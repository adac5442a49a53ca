package com.alritia.new_features.model;

import java.util.ArrayList;

/**
 * Gson fills this from one page of a post's comments; field names are the JSON keys. success is
 * boxed and stays null when absent.
 */
public class GetCommentListResponse {

    private Boolean success;
    private String error;
    private ArrayList<SugaryRecentComment> comments;

    public Boolean getSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }

    public ArrayList<SugaryRecentComment> getComments() {
        return comments;
    }
}
