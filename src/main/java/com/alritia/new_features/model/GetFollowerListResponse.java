package com.alritia.new_features.model;

import java.util.ArrayList;

/**
 * Gson fills this from one page of a user's followers; field names are the JSON keys.
 * my_following holds the ids of the users the signed-in user follows.
 */
public class GetFollowerListResponse {

    private boolean success;
    private String error;
    private ArrayList<FollowerResponse> followers;
    private ArrayList<String> my_following;

    public boolean isSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }

    public ArrayList<FollowerResponse> getFollowers() {
        return followers;
    }

    public ArrayList<String> getMy_following() {
        return my_following;
    }
}
