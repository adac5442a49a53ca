/*
 * Wraps a user record from a profile reply: id, email, trainer flag and a nested
 * GetUserProfileBean that holds the profile details.
 */
package com.alritia.new_features.model;

public class GetUserProfileUserResponse {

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

	private String _id = "";
	private String email = "";


	public GetUserProfileBean getProfile() {
		return profile;
	}

	public void setProfile(GetUserProfileBean profile) {
		this.profile = profile;
	}

	/**
	 * This is public as well as exposed by its getter. It is null when the reply has no profile
	 * object.
	 */
	public GetUserProfileBean profile;

	public boolean isIs_trainer() {
		return is_trainer;
	}

	public void setIs_trainer(boolean is_trainer) {
		this.is_trainer = is_trainer;
	}

	private boolean is_trainer ;




}
