/*
 * Callbacks for cancelling, skipping a circuit, ending the workout or going back.
 */
package com.alritia.interactors;

public interface BackPressDialogInteractor {
    void onCancelSelected();

    void onSkipCircuit();

    void onEndYourWorkoutSelected();

    void onMoveToPreviousScreen();
}
