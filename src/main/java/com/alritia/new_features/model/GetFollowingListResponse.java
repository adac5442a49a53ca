package com.alritia.new_features.model;

import java.util.ArrayList;

/**
 * Gson fills this from one page of the users a user follows; field names are the JSON keys.
 * my_following holds the ids of the users the signed-in user follows.
 */
public class GetFollowingListResponse {

    private boolean success;
    private String error;
    private ArrayList<FollowerResponse> following;
    private ArrayList<String> my_following;

    public boolean isSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }

    public ArrayList<FollowerResponse> getFollowing() {
        return following;
    }

    public ArrayList<String> getMy_following() {
        return my_following;
    }
}
