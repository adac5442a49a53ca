/*
 * Holds a user's profile as parsed from a reply: privacy status, name, image and gender, a latest
 * workout summary, four workout counters, and the active plan's key and name. Gson fills the
 * fields by name, so each field name has to match its JSON key. Most strings default to empty, but
 * the summary and plan name stay null when their keys are missing, and the counters stay zero.
 */
package com.alritia.new_features.model;

public class GetUserProfileBean {

	public String getPrivacy_status() {
		return privacy_status;
	}

	public void setPrivacy_status(String privacy_status) {
		this.privacy_status = privacy_status;
	}

	/**
	 * This starts empty rather than null, so a reply without the key still yields a string.
	 */
	private String privacy_status = "";

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	private String name ="";
	private String image = "";
	private String gender = "";

    public String getLatest_workout_summary() {
        return latest_workout_summary;
    }

    public void setLatest_workout_summary(String latest_workout_summary) {
        this.latest_workout_summary = latest_workout_summary;
    }

    /**
     * There is no initializer, so this is null when the key is absent, unlike the strings above.
     */
    private String latest_workout_summary;

    public int getLongest_streak_count() {
        return longest_streak_count;
    }

    public void setLongest_streak_count(int longest_streak_count) {
        this.longest_streak_count = longest_streak_count;
    }

    public int getCurrent_streak_count() {
        return current_streak_count;
    }

    public void setCurrent_streak_count(int current_streak_count) {
        this.current_streak_count = current_streak_count;
    }

    public int getSkipped_workout() {
        return skipped_workout;
    }

    public void setSkipped_workout(int skipped_workout) {
        this.skipped_workout = skipped_workout;
    }

    public int getCompleted_workout() {
        return completed_workout;
    }

    public void setCompleted_workout(int completed_workout) {
        this.completed_workout = completed_workout;
    }

    /**
     * These are plain ints, so a missing key leaves zero, and zero cannot be told apart from an
     * absent value.
     */
    private int longest_streak_count;
    private int  current_streak_count;
    private int  skipped_workout;
    private int completed_workout;
    /**
     * The plan key defaults to empty but the name below defaults to null, so a check on one says
     * nothing about the state of the other.
     */
    private String active_plan_key="";
	private String active_plan_name;

	public String getActive_plan_key() {
		return active_plan_key;
	}

	public void setActive_plan_key(String active_plan_key) {
		this.active_plan_key = active_plan_key;
	}

	public String getActive_plan_name() {
		return active_plan_name;
	}

	public void setActive_plan_name(String active_plan_name) {
		this.active_plan_name = active_plan_name;
	}
}
