package com.alritia.new_features.model;

/**
 * One user found by the community search; field names are the JSON keys.
 */
public class GetSugaryCommSearchDataResponse {

    private String _id;
    private SugaryCommunityProfileResponse profile;

    public String get_id() {
        return _id;
    }

    public SugaryCommunityProfileResponse getProfile() {
        return profile;
    }
}
