package com.alritia.new_features.model;

import java.util.ArrayList;

/**
 * Gson fills this from one page of "my community" or of one user's posts; field names are the
 * JSON keys. followings holds the feed items; following and pending_following hold user ids, and
 * pending_following stays null when absent. success is boxed and stays null when absent.
 */
public class UserCommunityListResponse {

    private Boolean success;
    private String error;
    private ArrayList<SugaryCommunityDataResponse> followings;
    private ArrayList<String> following;
    private ArrayList<String> pending_following;

    public Boolean getSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }

    public ArrayList<SugaryCommunityDataResponse> getFollowings() {
        return followings;
    }

    public ArrayList<String> getFollowing() {
        return following;
    }

    public ArrayList<String> getPending_following() {
        return pending_following;
    }
}
