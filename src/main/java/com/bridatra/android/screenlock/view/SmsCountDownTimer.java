/*
 * Disables a TextView and shows the seconds left on each tick, then restores the text the view had
 * when the timer was built and enables it again.
 */
package com.bridatra.android.screenlock.view;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down on the "get code" view, which stays disabled until the time is up.
 */
public class SmsCountDownTimer extends CountDownTimer {
	private final TextView view;
	private final CharSequence text;

	public SmsCountDownTimer(long millisInFuture, long interval, TextView view) {
		super(millisInFuture, interval);
		this.view = view;
		this.text = view.getText();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		view.setEnabled(false);
		// Whole seconds come from integer division: 59999 ms left shows 59.
		view.setText(millisUntilFinished / 1000 + "秒后重新获取");
	}

	@Override
	public void onFinish() {
		view.setText(text);
		view.setEnabled(true);
	}
}
