package com.alritia.new_features.model;

import java.util.ArrayList;

/**
 * Gson fills this from the pending follow requests; field names are the JSON keys.
 * pending_follower_following lists the users in the requests, and pending_lists holds their ids
 * by direction. success is boxed and stays null when absent.
 */
public class PendingFollowerListResponse {

    private Boolean success;
    private String error;
    private ArrayList<PendingFollowerFollowing> pending_follower_following;
    private PendingListResponse pending_lists;

    public Boolean getSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }

    public ArrayList<PendingFollowerFollowing> getPending_follower_following() {
        return pending_follower_following;
    }

    public PendingListResponse getPending_lists() {
        return pending_lists;
    }
}
