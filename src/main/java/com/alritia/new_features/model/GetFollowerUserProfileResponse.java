package com.alritia.new_features.model;

/**
 * The profile of a follower or followed user. Field names are the JSON keys; absent ones stay
 * null.
 */
public class GetFollowerUserProfileResponse {

    private String name;
    private String image;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
