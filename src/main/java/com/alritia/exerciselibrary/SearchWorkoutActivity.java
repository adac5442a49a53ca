package com.alritia.exerciselibrary;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.alritia.R;
import com.alritia.database.preferences.PreferenceConnector;
import com.alritia.excersiseLibrary.ExcersieLibFragment;

/**
 * The exercise library. It opens on ExcersieLibFragment for the user's active plan ("plan_id"),
 * which reloads that plan into "my_schedule" and lists its body parts; the toolbar's search icon
 * lays SeacrhFragment over it to filter those body parts by name. Back closes the search first.
 */
public class SearchWorkoutActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String LIB_TAG = "exercise_lib_frag";
    private static final String SEARCH_TAG = "exercise_search_frag";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_workout);
        findViewById(R.id.search_workout_back).setOnClickListener(this);
        findViewById(R.id.search_workout_search).setOnClickListener(this);
        if (savedInstanceState == null) {
            String planId = PreferenceConnector.readString("plan_id", "", this);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.search_workout_container, ExcersieLibFragment.newInstance(1, planId), LIB_TAG)
                    .commit();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.search_workout_back) {
            onBackPressed();
        } else if (getSupportFragmentManager().findFragmentByTag(SEARCH_TAG) == null) {
            // The library fragment is hidden, not replaced: rebuilding its view would reload the
            // plan and append its rows a second time.
            Fragment library = getSupportFragmentManager().findFragmentByTag(LIB_TAG);
            getSupportFragmentManager().beginTransaction()
                    .hide(library)
                    .add(R.id.search_workout_container, SeacrhFragment.newInstance(), SEARCH_TAG)
                    .addToBackStack(SEARCH_TAG)
                    .commit();
        }
    }
}
