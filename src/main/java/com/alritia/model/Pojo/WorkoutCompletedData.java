package com.alritia.model.Pojo;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The state of one plan workout on this device, stored in Realm under the workout's _id. Rows are
 * also built from the profile's saved data through Gson and Realm's JSON import, so the field names
 * are the JSON keys. workoutComplete is "No", "Yes" or "Skipped"; date is "MMM dd" and dateWithYear
 * "yyyy-MM-dd".
 */
public class WorkoutCompletedData extends RealmObject {

    @PrimaryKey
    private String _id;
    private String label;
    private String color;
    private String date;
    private String dateWithYear;
    private String duration;
    private String week;
    private String weekday;
    private String workoutComplete;
    /** Queried by this name ("isFavourtie"), so the spelling stays. */
    private boolean isFavourtie;
    private boolean isRestSkipped;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDateWithYear() {
        return dateWithYear;
    }

    public void setDateWithYear(String dateWithYear) {
        this.dateWithYear = dateWithYear;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getWeekday() {
        return weekday;
    }

    public void setWeekday(String weekday) {
        this.weekday = weekday;
    }

    public String getWorkoutComplete() {
        return workoutComplete;
    }

    public void setWorkoutComplete(String workoutComplete) {
        this.workoutComplete = workoutComplete;
    }

    public boolean isFavourtie() {
        return isFavourtie;
    }

    public void setFavourtie(boolean isFavourtie) {
        this.isFavourtie = isFavourtie;
    }

    public boolean isRestSkipped() {
        return isRestSkipped;
    }
}
