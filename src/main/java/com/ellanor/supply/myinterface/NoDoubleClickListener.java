/*
 * Click listener that forwards a click to onNoDoubleClick only when more than the delay, 1000 ms
 * by default, has passed since the last accepted click.
 */
package com.ellanor.supply.myinterface;

import android.view.View;

import java.util.Calendar;

public abstract class NoDoubleClickListener implements View.OnClickListener {
	
	public int MIN_CLICK_DELAY_TIME = 1000;
	/**
	 * Starts at zero, so the first click is always far more than the delay past it and gets
	 * through.
	 */
	private long lastClickTime = 0;
	
	public NoDoubleClickListener(){
		MIN_CLICK_DELAY_TIME = 1000;
	}
	public NoDoubleClickListener(int distanceTime){
		MIN_CLICK_DELAY_TIME = distanceTime;
	}
	@Override
	public void onClick(View view) {
		long currentTime = Calendar.getInstance().getTimeInMillis();
		// ignore clicks that come within the delay of the last accepted one
		if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
			// Only accepted clicks move this mark. With a 1000 ms delay, clicks at t, t+600 and
			// t+1100 give two calls, at t and t+1100. A click exactly 1000 ms later is dropped
			// because the test is strict.
			lastClickTime = currentTime;
			onNoDoubleClick(view);
		}
	}

	public abstract void onNoDoubleClick(View view);
}
