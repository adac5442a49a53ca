package com.alritia.new_features.model;

import java.util.ArrayList;

/**
 * Gson fills this from one page of the community feed; field names are the JSON keys. following
 * and pending_following hold the ids of the users the signed-in user follows or has asked to
 * follow. success is boxed and stays null when absent.
 */
public class SugaryCommunityListResponse {

    private Boolean success;
    private String error;
    private ArrayList<SugaryCommunityDataResponse> data;
    private ArrayList<String> following;
    private ArrayList<String> pending_following;

    public Boolean getSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }

    public ArrayList<SugaryCommunityDataResponse> getData() {
        return data;
    }

    public ArrayList<String> getFollowing() {
        return following;
    }

    public ArrayList<String> getPending_following() {
        return pending_following;
    }
}
