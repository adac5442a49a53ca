/*
 * Runs the rest countdown between sets and then hands control back to the calling screen. onCreate
 * reads the rest length in seconds and the circuit and exercise positions from the launching
 * intent, fills the "UP NEXT" header from the current circuit's video exercises, and starts a
 * one-second-step CountDownTimer after a one-second delay. Each tick updates the "00:ss" text,
 * timeRemaining and the progress bar; pause and resume cancel and restart the timer from
 * timeRemaining. Every exit returns a result whose "movement" extra is the next or back code.
 * startHandler and timer are shared with onDestroy, which clears both.
 */
package com.alritia.views.activities;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alritia.AlriTia;
import com.alritia.R;
import com.alritia.apphelper.RestCircleProgressBar;
import com.alritia.model.Pojo.WorkoutDays;
import com.alritia.model.Pojo.WorkoutDays.Workout;
import com.alritia.utility.Utility;

import java.text.MessageFormat;
import java.util.ArrayList;

public class RestTimerActivity extends BaseActivity {
	@BindView(R.id.button_pause)
    TextView button_pause;
	@BindView(R.id.button_Complete)
	TextView button_Complete;
	@BindView(R.id.mProgressbar)
	RestCircleProgressBar mProgressbar;
	@BindView(R.id.progressTime)
	TextView progressTime;
	@BindView(R.id.headerText)
	TextView headerText;
	@BindView(R.id.rootRest)
	RelativeLayout rootRest;
	@BindView(R.id.previous_rest)
	RelativeLayout previous_rest;
	@BindView(R.id.next_rest)
	RelativeLayout next_rest;
	@BindView(R.id.next)
	TextView next;
	/**
	 * isPaused is set true on each fresh start, and onFinish reads it together with isCanceled to
	 * pick between showing "resume" and moving on.
	 */
	private boolean isPaused = false;
	private boolean isCanceled = false;
	int progressCounter = 0;
	/**
	 * timeRemaining holds milliseconds left as of the last tick, while millisInFuture is the
	 * length handed to the next startTimer call.
	 */
	private long timeRemaining = 0;
	long millisInFuture = timeRemaining;
	private long countDownInterval = 1000;
	String time = "0";
	String name = null;
	String nextex = null;
	/**
	 * Movement codes; sendBack and sendNext put 1 or 2 under "movement" in the result, and
	 * selectedWorkoutMoveMevementManager switches on 0 and 2.
	 */
	private final int initMovement = 0;
	private final int backWordMovement = 1;
	private final int nextMovement = 2;
    private final int finishMovement = 3;
	private final int repeatMovement = 4;
	private int selectedCircuitPosition = 0;
	/**
	 * Set counters default to 1, so with no extras the header never wraps around to the first
	 * exercise.
	 */
	private int selectedCircuitTotalSets = 1;
	private int selectedCircuitCounterSets = 1;
	private int selectedExercisePosition = 0, selectedExerciseLastPosition = 0;
	private ArrayList<Workout.Children> circuitList = new ArrayList<>();
	private ArrayList<Workout.Children.WorkoutChild> workoutsList = new ArrayList<>();
	private ArrayList<Workout.Children.WorkoutChild> videoExerciseList = new ArrayList<>();
	private WorkoutDays selectedWorkout;
	CountDownTimer timer;
	MediaPlayer mediaPlayer;
	/**
	 * One handler carries both the delayed first start and the delayed sendNext, so a single
	 * removeCallbacksAndMessages in onDestroy drops both.
	 */
	private final Handler startHandler = new Handler();

	@OnClick(R.id.relative_pause)
    void onBtnPauseClick(View view) {
		// The branch is picked by the button's current text compared case-insensitively with the
		// literals "pause" and "resume", so it depends on the string resources matching those
		// words.
		if (button_pause.getText().toString().equalsIgnoreCase("pause")) {
			isPaused = false;
			// Keeps the remaining milliseconds so the resume branch restarts from the same point,
			// e.g. 17400 ms left shows "00:17".
			millisInFuture = timeRemaining;
			button_pause.setText(getString(R.string.resume));
			long temp = timeRemaining / 1000;
			progressTime.setText(MessageFormat.format("{0}:{1}", "00", temp > 9 ? String.valueOf(temp) : "0" + temp));
			if (timer != null) {
				timer.cancel();
			}
		} else if (button_pause.getText().toString().equalsIgnoreCase("resume")){
			isPaused = false;
			isCanceled = false;
			millisInFuture = timeRemaining;
			isPaused = false;
			isCanceled = false;
			button_pause.setText(getString(R.string.pause));
			startTimer(millisInFuture, countDownInterval);
		}
		else{
			isPaused = true;
			isCanceled = false;
			progressCounter = 0;
			mProgressbar.setProgress(progressCounter);
			timeRemaining = Long.parseLong(time);
			millisInFuture = timeRemaining * 1000;
			button_pause.setText(getString(R.string.pause));
			startTimer(millisInFuture, countDownInterval);
		}
	}
	@OnClick(R.id.backBtn)
	void onBackClick(View view)
	{
		// Cancels first so no tick or finish fires after the result is set.
		if (timer != null) {
			timer.cancel();
		}
		sendBack();
	}

	@OnClick({R.id.button_Complete, R.id.previous_rest, R.id.next_rest})
	void onPassRest(View view)
	{
		switch (view.getId())
		{
			case R.id.button_Complete:
				sendNext();
				break;
			case R.id.previous_rest:
				sendBack();
				break;
			case R.id.next_rest:
				sendNext();
				break;
		}
	}

	/**
	 * The explicit WorkoutActivity component is not used to start anything; the intent only
	 * carries the result that the caller reads on return.
	 */
	private void sendBack()
	{
		Intent intent = new Intent(RestTimerActivity.this, WorkoutActivity.class);
		intent.putExtra("movement", backWordMovement);
		setResult(RESULT_OK, intent);
		finish();
		// Must follow finish() so the exit slides right for back; sendNext slides left.
		overridePendingTransition(0, R.anim.move_out_screen_right);
	}

	private void sendNext()
	{
		Intent intent = new Intent(RestTimerActivity.this, WorkoutActivity.class);
		intent.putExtra("movement", nextMovement);
		setResult(RESULT_OK, intent);
		finish();
		overridePendingTransition(R.anim.move_in_screen_left, R.anim.move_out_screen_left);
	}

	/**
	 * Unlike onBackClick this does not cancel the timer here; onDestroy cancels it.
	 */
	@Override
	public void onBackPressed()
	{
		sendBack();
	}

	@Override
	protected void onDestroy() {
		// Drops a pending delayed start or sendNext so neither runs against a destroyed activity.
		startHandler.removeCallbacksAndMessages(null);
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rest_timer);
		ButterKnife.bind(this);
		selectedWorkout = AlriTia.getInstance().getSelectedWorkout();
		// The rest length in seconds is the circuit's gap between sets, sent as "time".
		time = getIntent().getStringExtra("time");
		name = (getIntent().getStringExtra(Utility.Ex_name));
		// Missing extras fall back to circuit 0, exercise 0 and one set of one.
		if (getIntent() != null)
		{
			selectedCircuitPosition = getIntent().getIntExtra("selectedCircuitPosition", 0);
			selectedExercisePosition = getIntent().getIntExtra("selectedExercisePosition", 0);
			selectedCircuitTotalSets = getIntent().getIntExtra("selectedCircuitTotalSets", 1);
			selectedCircuitCounterSets = getIntent().getIntExtra("selectedCircuitCounterSets", 1);
		}
        // Shows the raw extra before the timer starts, so "45" appears as "00:45" during the first
        // second.
        progressTime.setText(MessageFormat.format("{0}:{1}", "00", time));
		// start the rest countdown one second after the screen opens
		startHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				isPaused = true;
				isCanceled = false;
				progressCounter = 0;
				mProgressbar.setProgress(progressCounter);
				// "time" must be a plain integer string; a missing or non-numeric extra makes
				// parseLong throw a NumberFormatException.
				timeRemaining = Long.parseLong(time);
				millisInFuture = timeRemaining * 1000;
				button_pause.setText(getString(R.string.pause));
				// The maximum is in whole seconds, e.g. 30 s gives max 30, matching one
				// progressCounter step per tick.
				mProgressbar.setMax((int) (millisInFuture/1000));
				startTimer(millisInFuture, countDownInterval);
			}
		}, 1000);
		// Each null in the chain shows a snackbar instead of the header, while the countdown still
		// starts.
		if (null == selectedWorkout)
		{
			Utility.showSnackbar(RestTimerActivity.this, findViewById(R.id.activity_start_workout), "No data found!");
		}
		else if (null == selectedWorkout.getWorkout())
		{
			Utility.showSnackbar(RestTimerActivity.this, findViewById(R.id.activity_start_workout), "No workout details found!");
		}
		else if (null == selectedWorkout.getWorkout().getChildren())
		{
			Utility.showSnackbar(RestTimerActivity.this, findViewById(R.id.activity_start_workout), "No circuit details found!");
		}
		else
		{
			selectedWorkoutManager(selectedWorkout);
		}
	}

	/**
	 * Cancelling the old timer first keeps a single countdown running, since pause, resume and
	 * restart all come here.
	 */
	private void startTimer(long millisInFuture, long countDownInterval) {
		if (timer != null) {
			timer.cancel();
		}
		this.timer = new CountDownTimer(millisInFuture, countDownInterval) {
			public void onTick(long millisUntilFinished) {
                // The minutes part is always the literal "00" and the seconds are padded to two
                // digits, e.g. 7 becomes "00:07" and 12 becomes "00:12".
                long temp = (millisUntilFinished / 1000);
                progressTime.setText(MessageFormat.format("{0}:{1}", "00", temp > 9 ? String.valueOf(temp) : "0" + temp));
				timeRemaining = millisUntilFinished;
				// One step per tick; a 30 s rest advances the bar roughly 30 times up to its
				// maximum.
				progressCounter++;
				mProgressbar.setProgress(progressCounter);
			}

			public void onFinish() {
				if (timer != null) {
					timer.cancel();
				}
                // timeRemaining is the value from the last tick, so this branch only keeps the
                // screen with "resume" when more than one whole second was left at that tick.
                long temp = (timeRemaining / 1000);
				if (isPaused && !isCanceled && temp > 1) {
					button_pause.setText(getString(R.string.resume));
                    progressTime.setText(MessageFormat.format("{0}:{1}", "00", temp > 9 ? String.valueOf(temp) : "0" + temp));
				} else {
					// Otherwise the rest is over: the display resets to "00:00" and the screen
					// returns "next" one second later.
					button_pause.setText(getString(R.string.pause));
					progressCounter = 0;
					mProgressbar.setProgress(progressCounter);
					progressTime.setText(MessageFormat.format("{0}:{1}", "00", "00"));
					// When a player is set, it releases itself once playback completes.
					if(null != mediaPlayer) {
						mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							@Override
							public void onCompletion(MediaPlayer mp) {
								if(null != mp) {
									mp.release();
								}
							}
						});
					}
                    startHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendNext();
                        }
                    }, 1000);
				}
			}
		};
		timer.start();
	}

	private void selectedWorkoutManager(WorkoutDays selectedWorkout) {
		// Copies the circuits and resolves the header for the current circuit position.
		circuitList.addAll(selectedWorkout.getWorkout().getChildren());
		selectedWorkoutMoveMevementManager(initMovement);
	}

	private void selectedCircuitsTrackManger(int selectedCircuitPosition) {
		workoutsList.clear();
		videoExerciseList.clear();
		// selectedCircuitPosition must be below the circuit count, or get throws
		// IndexOutOfBoundsException.
		workoutsList.addAll(circuitList.get(selectedCircuitPosition).getChildren());
		selectWorkoutTrackManager();
	}

	private void selectWorkoutTrackManager() {
		boolean isCardioFound = false;
		boolean isVideoExerciseFound = false;
		// Children with a video count as exercises; a child without one is only checked for a
		// label containing "cardio" in any case.
		for (Workout.Children.WorkoutChild workoutChild : workoutsList)
		{
			if (!TextUtils.isEmpty(workoutChild.getVideo()))
			{
				isVideoExerciseFound = true;
				videoExerciseList.add(workoutChild);
			}
			else if (!TextUtils.isEmpty(workoutChild.getLabel()))
			{
				if (workoutChild.getLabel().toLowerCase().contains("Cardio".toLowerCase()))
				{
					isCardioFound = true;
				}
			}
		}
		// A cardio child anywhere in the circuit takes precedence, and the header is then left
		// unchanged.
		if (isCardioFound)
		{
		}
		else if (isVideoExerciseFound)
		{
			String nextVideoExercise = "";
			// Example: position 1 with three video exercises shows index 2's label; position 2
			// with three falls to the wrap-around check.
			if ((selectedExercisePosition + 1) < videoExerciseList.size())
			{
				nextVideoExercise = "UP NEXT: " + videoExerciseList.get((selectedExercisePosition + 1)).getLabel();
			}
			else
			{
				// Wraps to the first exercise only while sets remain, e.g. set 1 of 3 shows the
				// first label, while set 3 of 3 leaves the header empty.
				if (selectedCircuitTotalSets > 1 && selectedCircuitCounterSets < selectedCircuitTotalSets && videoExerciseList.size() > 0)
				{
					nextVideoExercise = "UP NEXT: " + videoExerciseList.get(0).getLabel();
				}
			}
			headerText.setText(nextVideoExercise);
		}
	}

	private void selectedWorkoutMoveMevementManager(int movement) {
		switch(movement)
		{
			case initMovement:
				selectedCircuitsTrackManger(selectedCircuitPosition);
				break;
			case nextMovement:
				// Advances only when a later circuit exists; on the last circuit nothing changes.
				if (selectedCircuitPosition < (circuitList.size() - 1))
				{
					selectedCircuitPosition = (selectedCircuitPosition + 1);
					selectedCircuitsTrackManger(selectedCircuitPosition);
				}
				break;
		}
	}

}
