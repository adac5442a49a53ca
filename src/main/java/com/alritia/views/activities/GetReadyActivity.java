/*
 * Shows a short countdown in timerText and then opens WorkoutActivity, passing on the incoming
 * "sidePlanSelection" flag; tapping the layout skips the wait. The timer is created in the
 * constructor but only started in onCreate after view binding. Every exit path cancels it so it
 * cannot launch the workout later.
 */
package com.alritia.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alritia.R;

import org.greenrobot.eventbus.EventBus;

public class GetReadyActivity extends BaseActivity {

    TextView timerText;

    private boolean isCameFromSidePlan;

    /**
     * Cancelling matters because otherwise onFinish would still start WorkoutActivity after the
     * user has left.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    /**
     * Wired up by the generated view binding as the root layout's click handler; it does the same
     * as finishTimer, so a tap skips the countdown.
     */
    void onLayoutClick(View view) {
        if (countDownTimer != null)
            countDownTimer.cancel();
        Intent intent = new Intent(GetReadyActivity.this, WorkoutActivity.class);
        intent.putExtra("sidePlanSelection", isCameFromSidePlan);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.move_in_screen_left, R.anim.move_out_screen_left);
    }

    public GetReadyActivity() {
        // A 6000 ms timer with 1000 ms ticks. Integer division makes the first tick show 5
        // (5999/1000), and onFinish writes 0. It is built before any views exist, which is fine
        // because ticks begin only after start() in onCreate.
        countDownTimer = new CountDownTimer(6000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                timerText.setText(String.valueOf(seconds));
            }

            @Override
            public void onFinish() {
                timerText.setText(String.valueOf(0));
                finishTimer();
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_ready);

        ButterKnife.bind(this);
        if (getIntent() != null)
            isCameFromSidePlan = getIntent().getBooleanExtra("sidePlanSelection", false);
        countDownTimer.start();

    }

    CountDownTimer countDownTimer;

    private void finishTimer() {
        if (countDownTimer != null)
            countDownTimer.cancel();
        Intent intent = new Intent(GetReadyActivity.this, WorkoutActivity.class);
        intent.putExtra("sidePlanSelection", isCameFromSidePlan);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.move_in_screen_left, R.anim.move_out_screen_left);
    }

    EventBus bus = EventBus.getDefault();


    @Override
    protected void onDestroy() {
        super.onDestroy();
        bus.unregister(this);
        // Also cancelled here in case the activity is destroyed without going through back or
        // finishTimer.
        if (countDownTimer != null)
            countDownTimer.cancel();
    }


}
