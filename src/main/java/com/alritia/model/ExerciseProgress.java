package com.alritia.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The weight and reps last logged for one exercise, stored in Realm with one row per exercise name.
 * HomeActivity fills it from the profile's "saved_exercise_weight_reps" JSON through Gson, so the
 * field names are the JSON keys.
 */
public class ExerciseProgress extends RealmObject {

    @PrimaryKey
    private String exerciseName;
    private String weight;
    private String reps;

    public String getExerciseName() {
        return exerciseName;
    }

    public void setExerciseName(String exerciseName) {
        this.exerciseName = exerciseName;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getReps() {
        return reps;
    }

    public void setReps(String reps) {
        this.reps = reps;
    }
}
