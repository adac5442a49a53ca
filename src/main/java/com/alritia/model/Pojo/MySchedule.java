package com.alritia.model.Pojo;

import java.util.ArrayList;

/**
 * The plan detail response as gson reads it from the "my_schedule" or "booty_phase" preference.
 */
public class MySchedule {

    private Plan plan;

    public Plan getPlan() {
        return plan;
    }

    public static class Plan {

        /**
         * Number of weeks, as text.
         */
        private String weeks;
        private ArrayList<WorkoutDays> workoutdays;

        public String getWeeks() {
            return weeks;
        }

        public ArrayList<WorkoutDays> getWorkoutdays() {
            return workoutdays;
        }

        public void setWorkoutdays(ArrayList<WorkoutDays> workoutdays) {
            this.workoutdays = workoutdays;
        }
    }
}
