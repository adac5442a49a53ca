package com.alritia.model.Pojo;

/**
 * The signed-in user as gson reads it from the server's "user" object. The app stores it again as
 * JSON under the "user_data" preference, so the fields kept here are what that copy holds.
 */
public class User {

    private String _id;
    private String email;
    private Profile profile;

    public Profile getProfile() {
        return profile;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    /**
     * The user's "profile" object. Only the picture is changed from the app's side.
     */
    public static class Profile {

        private String image;

        public void setImage(String image) {
            this.image = image;
        }
    }
}
