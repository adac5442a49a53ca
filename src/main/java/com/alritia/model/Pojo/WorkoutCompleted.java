package com.alritia.model.Pojo;

/**
 * A plain copy of one WorkoutCompletedData row, made so the list can leave Realm and be sent to
 * the server as the profile's "savedData_<plan id>" JSON. The field names are that JSON's keys
 * and match WorkoutCompletedData's, which reads the list back.
 */
public class WorkoutCompleted {

    private String _id;
    private String label;
    private String color;
    private String date;
    private String dateWithYear;
    private String duration;
    private String week;
    private String weekday;
    private boolean isFavourtie;
    /**
     * "Yes", "Skipped" or "No".
     */
    private String workoutComplete;
    private boolean isRestSkipped;

    public void set_id(String _id) {
        this._id = _id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setColor(String color) {
        this.color = color;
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

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public void setWeekday(String weekday) {
        this.weekday = weekday;
    }

    public void setFavourtie(boolean favourtie) {
        this.isFavourtie = favourtie;
    }

    public String getWorkoutComplete() {
        return workoutComplete;
    }

    public void setWorkoutComplete(String workoutComplete) {
        this.workoutComplete = workoutComplete;
    }

    public void setRestSkipped(boolean restSkipped) {
        this.isRestSkipped = restSkipped;
    }
}
