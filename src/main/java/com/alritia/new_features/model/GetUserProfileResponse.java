package com.alritia.new_features.model;

/**
 * Gson fills this from a user's community profile; field names are the JSON keys. followers,
 * following and community_post_count are counts and read 0 when absent.
 */
public class GetUserProfileResponse {

    private boolean success;
    private String error;
    private GetUserProfileUserResponse user;
    private int followers;
    private int following;
    private int community_post_count;

    public boolean isSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }

    public GetUserProfileUserResponse getUser() {
        return user;
    }

    public int getFollowers() {
        return followers;
    }

    public int getFollowing() {
        return following;
    }

    public int getCommunity_post_count() {
        return community_post_count;
    }
}
