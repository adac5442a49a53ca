/*
 * Holds one pending follow entry from a reply: an id, an email and a nested profile.
 */
package com.alritia.new_features.model;

public class PendingFollowerFollowing {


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

	public PendingFollowerProfile getProfile() {
		return profile;
	}

	public void setProfile(PendingFollowerProfile profile) {
		this.profile = profile;
	}

	/**
	 * None of these has a default, so each is null when its key is missing from the parsed reply.
	 */
	private String _id;
	private String email;
	private PendingFollowerProfile profile;

}
