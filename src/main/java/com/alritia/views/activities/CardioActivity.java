package com.alritia.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.alritia.R;

import java.text.MessageFormat;

/**
 * Countdown for a cardio circuit of a workout. Like RestTimerActivity it finishes with RESULT_OK
 * and a "movement" extra telling WorkoutActivity to step back (1) or forward (2): previous and the
 * system back step back, next or the end of the countdown step forward.
 */
public class CardioActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The codes WorkoutActivity reads from the "movement" extra.
     */
    private final int backWordMovement = 1;
    private final int nextMovement = 2;
    private TextView progressTime;
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cardio);
        progressTime = (TextView) findViewById(R.id.cardio_time);
        findViewById(R.id.cardio_previous).setOnClickListener(this);
        findViewById(R.id.cardio_next).setOnClickListener(this);

        // Set 1 of 1 when the extras are missing.
        int counterSets = getIntent().getIntExtra("selectedCircuitCounterSets", 1);
        int totalSets = getIntent().getIntExtra("selectedCircuitTotalSets", 1);
        ((TextView) findViewById(R.id.cardio_sets)).setText(MessageFormat.format("SET {0} OF {1}", counterSets, totalSets));

        // "time" is in seconds, e.g. "40" counts down from 00:40.
        long seconds = 0;
        try {
            seconds = Long.parseLong(getIntent().getStringExtra("time"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        showTime(seconds * 1000);
        timer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                showTime(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                showTime(0);
                sendMovement(nextMovement);
            }
        };
        timer.start();
    }

    /**
     * Minutes and seconds, e.g. 40000 ms gives "00:40" and 90000 ms gives "01:30".
     */
    private void showTime(long millis) {
        long seconds = (millis + 999) / 1000;
        progressTime.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.cardio_previous) {
            sendMovement(backWordMovement);
        } else {
            sendMovement(nextMovement);
        }
    }

    @Override
    public void onBackPressed() {
        sendMovement(backWordMovement);
    }

    private void sendMovement(int movement) {
        if (isFinishing()) {
            return;
        }
        timer.cancel();
        Intent intent = new Intent();
        intent.putExtra("movement", movement);
        setResult(RESULT_OK, intent);
        finish();
        if (movement == nextMovement) {
            overridePendingTransition(R.anim.move_in_screen_left, R.anim.move_out_screen_left);
        } else {
            overridePendingTransition(0, R.anim.move_out_screen_right);
        }
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }
}
