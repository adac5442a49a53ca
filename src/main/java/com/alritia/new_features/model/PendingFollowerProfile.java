package com.alritia.new_features.model;

/**
 * The profile of a user in a pending follow request. Field names are the JSON keys; absent ones
 * stay null.
 */
public class PendingFollowerProfile {

    private String name;
    private String image;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
