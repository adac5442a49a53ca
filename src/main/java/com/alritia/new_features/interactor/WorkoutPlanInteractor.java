/*
 * Workout plan result: no data on success, a message on error.
 */
package com.alritia.new_features.interactor;

public interface WorkoutPlanInteractor {

    void workoutPlanSuccess();

    void workoutPlanError(String localizedMessage);
}
