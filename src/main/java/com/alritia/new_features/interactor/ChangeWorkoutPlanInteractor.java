/*
 * A single callback with no arguments, signalling a workout plan change.
 */
package com.alritia.new_features.interactor;

public interface ChangeWorkoutPlanInteractor {

    void onChangeWorkoutPlan();
}
