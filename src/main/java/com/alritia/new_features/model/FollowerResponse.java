/*
 * Carries one follower entry from a reply: an id, an email, a nested profile and a trainer flag.
 * The two strings default to empty.
 */
package com.alritia.new_features.model;

public class FollowerResponse{

	String _id = "";
	String email = "";
	GetFollowerUserProfileResponse profile;
	boolean is_trainer ;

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

	public GetFollowerUserProfileResponse getProfile() {
		return profile;
	}

	public void setProfile(GetFollowerUserProfileResponse profile) {
		this.profile = profile;
	}

	/**
	 * The getter keeps the field's name, with no get or is prefix. Gson reads the field directly,
	 * not this method.
	 */
	public boolean is_trainer() {
		return is_trainer;
	}

	public void setIs_trainer(boolean is_trainer) {
		this.is_trainer = is_trainer;
	}
}
