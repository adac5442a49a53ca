package com.alritia.views.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.alritia.R;
import com.alritia.database.DBHelper;
import com.alritia.model.ExerciseProgress;

/**
 * Logs the weight and reps the user did for one exercise during a workout. It opens with the
 * values last logged for that exercise, or else with the exercise's target reps. Save stores one
 * row per exercise name in the local database (HomeActivity sends the rows to the profile), and
 * needs a weight.
 */
public class ExerciseProgressDialog extends Dialog {
    private final String exerciseName;
    private final String set;
    private final String reps;
    private EditText weightField;
    private EditText repsField;

    /**
     * @param set   "current-total", e.g. "2-3"
     * @param reps  the exercise's target, a count such as "12" or a time such as "00:45"
     */
    public ExerciseProgressDialog(Context context, String exerciseName, String set, String reps) {
        super(context);
        this.exerciseName = exerciseName;
        this.set = set;
        this.reps = reps;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_exercise_progress);
        ((TextView) findViewById(R.id.progress_exercise_name)).setText(exerciseName);
        ((TextView) findViewById(R.id.progress_set)).setText(setText());
        weightField = (EditText) findViewById(R.id.progress_weight);
        repsField = (EditText) findViewById(R.id.progress_reps);

        ExerciseProgress logged = DBHelper.getInstance().openDB().getExerciseData(exerciseName);
        if (logged != null) {
            weightField.setText(logged.getWeight());
            repsField.setText(logged.getReps());
        } else if (reps != null && reps.matches("\\d+")) {
            repsField.setText(reps);
        }

        findViewById(R.id.progress_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        findViewById(R.id.progress_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * "2-3" gives "SET 2 OF 3"; anything else is shown as it is.
     */
    private String setText() {
        if (set != null) {
            String[] parts = set.split("-");
            if (parts.length == 2) {
                return "SET " + parts[0] + " OF " + parts[1];
            }
        }
        return set;
    }

    private void save() {
        String weight = weightField.getText().toString().trim();
        if (TextUtils.isEmpty(weight)) {
            weightField.setError(getContext().getString(R.string.exercise_weight_error));
            return;
        }
        ExerciseProgress progress = new ExerciseProgress();
        progress.setExerciseName(exerciseName);
        progress.setWeight(weight);
        progress.setReps(repsField.getText().toString().trim());
        DBHelper.getInstance().openDB().insertExerciseData(progress);
        dismiss();
    }
}
