package com.alritia.new_features.model;

import java.util.ArrayList;

/**
 * Gson fills this from the community user search; field names are the JSON keys. following holds
 * the ids of the users the signed-in user follows. success is boxed and stays null when absent.
 */
public class GetSugaryCommSearchListResponse {

    private Boolean success;
    private String error;
    private ArrayList<GetSugaryCommSearchDataResponse> data;
    private ArrayList<String> following;

    public Boolean getSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }

    public ArrayList<GetSugaryCommSearchDataResponse> getData() {
        return data;
    }

    public ArrayList<String> getFollowing() {
        return following;
    }
}
