/*
 * Shows the circuit-completed screen with the circuit name and the next exercise taken from the
 * "circuitName" and "nextExr" extras. Its behaviour depends on isExerciseLibWorkout. When the flag
 * is false, a three-second timer closes the screen and returns a result with "movement" set to 2,
 * and the back key does nothing. When it is true, the back, home and suggestion views are made
 * visible and the back key returns that same result.
 */
package com.alritia.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alritia.R;

public class ShowCompletedActivity extends BaseActivity {
    private TextView circuitName, suggestedNextExercise,next_exercise_name;
    private String circuitNameString;
    private ImageView backBtn,homeBtn;
    /**
     * Uses the same "movement" key and value 2 that RestTimerActivity returns for moving to the
     * next step.
     */
    private final int nextMovement=2;
    private String nextex ;
    private boolean isExerciseLibWorkout=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_completed);
        backBtn= (ImageView) findViewById(R.id.backBtn);
        homeBtn= (ImageView) findViewById(R.id.homeBtn);
        suggestedNextExercise= (TextView) findViewById(R.id.suggested_next_exercise);
        circuitName= (TextView) findViewById(R.id.weekDayName);
        next_exercise_name= (TextView) findViewById(R.id.next_exercise_name);
        if(getIntent() !=null)
        {
            nextex= getIntent().getStringExtra("nextExr");
            circuitNameString = getIntent().getStringExtra("circuitName");
        }
        // Empty or missing extras leave the layout's own text in place.
        if(!TextUtils.isEmpty(nextex)) {
                next_exercise_name.setText("UP NEXT - " + nextex);
        }

            if(!TextUtils.isEmpty(circuitNameString))
                circuitName.setText(circuitNameString);

        if(isExerciseLibWorkout)
        {
            backBtn.setVisibility(View.VISIBLE);
            homeBtn.setVisibility(View.VISIBLE);
            suggestedNextExercise.setVisibility(View.VISIBLE);
        }

        // outside the exercise library, close automatically after three seconds
        if(!isExerciseLibWorkout) {
            // Only onFinish matters; the per-second ticks are left empty.
            new CountDownTimer(3000, 1000) {

                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    Intent intent = new Intent();
                    intent.putExtra("movement", nextMovement);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }.start();
        }

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        homeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ShowCompletedActivity.this,HomeActivity.class));
                // Finishes this activity and the ones below it in the same task affinity, so
                // HomeActivity is left as the screen on top.
                finishAffinity();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // While the flag is false the key is consumed without finishing, so the timer decides when
        // the screen closes.
        if(isExerciseLibWorkout)
        {
            Intent intent = new Intent();
            intent.putExtra("movement", nextMovement);
            setResult(RESULT_OK, intent);
            finish();
        }

    }





}
