package com.alritia.model;

/**
 * One entry of the profile's "workout_history_<plan id>" JSON array, as gson reads it.
 * indexOfWorkout is "-1" for a workout added by hand.
 */
public class WorkoutHistoryBean {

    private String label;
    private String date;
    private String indexOfWorkout;

    public String getLabel() {
        return label;
    }

    public String getDate() {
        return date;
    }

    public String getIndexOfWorkout() {
        return indexOfWorkout;
    }
}
