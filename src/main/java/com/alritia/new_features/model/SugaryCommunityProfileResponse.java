package com.alritia.new_features.model;

/**
 * The profile of a community post or comment author. Field names are the JSON keys; absent ones
 * stay null. Comments posted from the app carry a profile with only the name set.
 */
public class SugaryCommunityProfileResponse {

    private String name;
    private String image;
    private String privacy_status;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public String getPrivacy_status() {
        return privacy_status;
    }
}
