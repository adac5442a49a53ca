package com.alritia.views.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.alritia.R;
import com.alritia.interactors.BackPressDialogInteractor;

/**
 * Asked when the user leaves a workout in progress: previous exercise, skip circuit, end the
 * workout or cancel. A workout started from the exercise library is one exercise, so it has no
 * circuit to skip. Each choice closes the dialog, then tells the interactor; back or a tap
 * outside counts as cancel.
 */
public class BackPressDialog extends Dialog implements View.OnClickListener {
    private final boolean isExerciseLibWorkout;
    private final BackPressDialogInteractor interactor;

    public BackPressDialog(Context context, boolean isExerciseLibWorkout, BackPressDialogInteractor interactor) {
        super(context);
        this.isExerciseLibWorkout = isExerciseLibWorkout;
        this.interactor = interactor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_back_press);
        findViewById(R.id.previous_exercise_btn).setOnClickListener(this);
        findViewById(R.id.skip_circuit_btn).setOnClickListener(this);
        findViewById(R.id.end_workout_btn).setOnClickListener(this);
        findViewById(R.id.cancel_btn).setOnClickListener(this);
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                interactor.onCancelSelected();
            }
        });
        if (isExerciseLibWorkout) {
            findViewById(R.id.skip_circuit_btn).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        dismiss();
        switch (view.getId()) {
            case R.id.previous_exercise_btn:
                interactor.onMoveToPreviousScreen();
                break;
            case R.id.skip_circuit_btn:
                interactor.onSkipCircuit();
                break;
            case R.id.end_workout_btn:
                interactor.onEndYourWorkoutSelected();
                break;
            default:
                interactor.onCancelSelected();
                break;
        }
    }
}
