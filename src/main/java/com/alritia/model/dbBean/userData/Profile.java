package com.alritia.model.dbBean.userData;

import java.io.Serializable;

import io.realm.RealmObject;

/**
 * The "profile" object of the server's user JSON, mapped by Gson (field names are the JSON keys) and
 * stored in Realm beside its UserData. It has no primary key, so every stored UserData adds a row;
 * DBHelper.updateUserData deletes the old rows first. savedData, savedFavorites, workout_history and
 * latest_workout_summary are not server keys: they hold the active plan's "savedData_<plan>" and
 * similar values, set after mapping. All values are kept as text.
 */
public class Profile extends RealmObject implements Serializable {

    private String name;
    private String image;
    private String email;
    private String gender;
    private String dob;
    private String height;
    private String weight;
    private String starting_weight;
    private String current_weight;
    private String goal_weight;
    private String device_type;
    private String subscribed_plan;
    private String endPlan_date;
    private String status;
    private String subscription_plan_type;
    private String active_plan_key;
    private String active_plan_name;
    private String active_planid;
    private String savedData;
    private String savedFavorites;
    private String workout_history;
    private String latest_workout_summary;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getEmail() {
        return email;
    }

    public String getGender() {
        return gender;
    }

    public String getDob() {
        return dob;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public String getStarting_weight() {
        return starting_weight;
    }

    public String getCurrent_weight() {
        return current_weight;
    }

    public String getGoal_weight() {
        return goal_weight;
    }

    public String getDevice_type() {
        return device_type;
    }

    public String getSubscribed_plan() {
        return subscribed_plan;
    }

    public String getEndPlan_date() {
        return endPlan_date;
    }

    public String getStatus() {
        return status;
    }

    public String getSubscription_plan_type() {
        return subscription_plan_type;
    }

    public String getActive_plan_key() {
        return active_plan_key;
    }

    public String getActive_plan_name() {
        return active_plan_name;
    }

    public String getActive_planid() {
        return active_planid;
    }

    public String getSavedData() {
        return savedData;
    }

    public void setSavedData(String savedData) {
        this.savedData = savedData;
    }

    public String getSavedFavorites() {
        return savedFavorites;
    }

    public void setSavedFavorites(String savedFavorites) {
        this.savedFavorites = savedFavorites;
    }

    public String getWorkout_history() {
        return workout_history;
    }

    public void setWorkout_history(String workout_history) {
        this.workout_history = workout_history;
    }

    public void setLatest_workout_summary(String latest_workout_summary) {
        this.latest_workout_summary = latest_workout_summary;
    }
}
