/*
 * Bundles a CountDownTimer with an int position, cancel and pause flags and a remaining-time long,
 * through plain getters and setters. Callers set and read these fields; nothing here starts, stops
 * or updates the timer.
 */
package com.alritia.apphelper;

import android.os.CountDownTimer;

public class CountDownTimerHelper
{

	CountDownTimer timer;
	int position;
	boolean isTimerCancel,isTimerPause;
    long remainingLongTime;

	public CountDownTimer getTimer() {
		return timer;
	}
	public void setTimer(CountDownTimer timer) {
		this.timer = timer;
	}
	public int getPosition() {
		return position;
	}
	public void setPosition(int position) {
		this.position = position;
	}
	public boolean isTimerCancel() {
		return isTimerCancel;
	}
	public void setTimerCancel(boolean isTimerCancel) {
		this.isTimerCancel = isTimerCancel;
	}

	public boolean isTimerPause() {
		return isTimerPause;
	}

	public void setTimerPause(boolean timerPause) {
		isTimerPause = timerPause;
	}

	public long getRemainingLongTime() {
		return remainingLongTime;
	}
	public void setRemainingLongTime(long remainingLongTime) {
		this.remainingLongTime = remainingLongTime;
	}

}
