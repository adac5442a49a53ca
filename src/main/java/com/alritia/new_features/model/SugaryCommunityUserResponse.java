/*
 * Holds one community user from a reply: an id, an email and a nested
 * SugaryCommunityProfileResponse.
 */
package com.alritia.new_features.model;

public class SugaryCommunityUserResponse {
    private String _id;
    private String email;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public SugaryCommunityProfileResponse getProfile() {
        return profile;
    }

    public void setProfile(SugaryCommunityProfileResponse profile) {
        this.profile = profile;
    }

    /**
     * This is declared after its accessors. It is null when the reply has no profile object,
     * because no field here has a default.
     */
    private SugaryCommunityProfileResponse profile;


}
