/*
 * Lists the exercises for one body type and opens a video screen when a row that has a video is
 * tapped. The body type comes from the launching intent's "bodyType" extra and is shown in both
 * labels. setUpUI asks SearchWorkoutModule for the matching exercises and hands them to
 * ExerciseListAdapter, with this activity as the adapter's click callback. If no exercises match,
 * it shows a snackbar instead. The click handler puts the chosen workout day on the shared AlriTia
 * instance, then starts VideoViewActivity with the video path and exercise name.
 */
package com.alritia.exerciselibrary;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alritia.AlriTia;
import com.alritia.R;
import com.alritia.model.Pojo.WorkoutDays;
import com.alritia.utility.Utility;
import com.alritia.views.activities.VideoViewActivity;

import java.util.ArrayList;

public class ExerciseListActivity extends AppCompatActivity implements ExerciseListAdapter.ExerciseListAdapterInterface {
    TextView bodyTypeLabel;
    TextView bodyTypeLabel1;
    RecyclerView rvExerciseWorkouts;
    LinearLayout rootView;
    private ExerciseListAdapter exerciseAdapter;
    private String bodyType = "";
    private ArrayList<WorkoutDays.Workout.Children.WorkoutChild> exerciseArrayList;
    private SearchWorkoutModule searchWorkoutModule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise_list);
        // Binding must follow setContentView, because it fills the four view fields from the
        // inflated layout. Those fields are null until this call, so the label updates below
        // depend on it.
        ButterKnife.bind(this);
        // Created before setUpUI, which queries it. The click handler also reuses it to resolve
        // the workout day.
        searchWorkoutModule = new SearchWorkoutModule(this);
        if (getIntent() != null) {
            bodyType = getIntent().getStringExtra("bodyType");
            bodyTypeLabel.setText(bodyType);
            bodyTypeLabel1.setText(bodyType);
        }
        findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setUpUI();

    }

    private void setUpUI() {
        // Uses the body type read from the intent, so the list matches the labels shown above.
        exerciseArrayList = searchWorkoutModule.getSearchedExerciseLib(bodyType);
        // The layout manager and adapter are only installed when at least one exercise matched. An
        // empty result leaves the RecyclerView without an adapter and shows a snackbar on rootView
        // instead.
        if (exerciseArrayList.size() > 0) {
            exerciseAdapter = new ExerciseListAdapter(ExerciseListActivity.this, exerciseArrayList, ExerciseListActivity.this);
            rvExerciseWorkouts.setHasFixedSize(true);
            rvExerciseWorkouts.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            rvExerciseWorkouts.setAdapter(exerciseAdapter);
        } else {
            Utility.showSnackbar(this, rootView, "No Details found!");
        }

    }


    /**
     * Gives the same result as the system back press, as the back button's finish() does.
     */
    public void onViewClicked() {
        onBackPressed();
    }

    /**
     * Only exercises with a non-empty video path navigate. The workout day goes on the shared
     * AlriTia instance before the video screen starts.
     */
    @Override
    public void onClickOnExercise(int position, WorkoutDays.Workout.Children.WorkoutChild exerciseArrayList, String exerciseName) {

        if (!TextUtils.isEmpty(exerciseArrayList.getVideo())) {
            AlriTia.getInstance().setSelectedWorkout(searchWorkoutModule.getWorkoutDay(exerciseArrayList));

            Intent intent = new Intent(this, VideoViewActivity.class);
            intent.putExtra("video_path", exerciseArrayList.getVideo());
            intent.putExtra("ex_name", exerciseName);
            startActivity(intent);
            // Called right after startActivity so the slide-left animation applies to this
            // transition instead of the default one.
            overridePendingTransition(R.anim.move_in_screen_left, R.anim.move_out_screen_left);
        } else {
            Utility.showSnackbar(this, rootView, "No Video Available!");
        }
    }
}
