/*
 * Stand-in for the AOSP date-time picker's RadialPickerLayout (com.android.datetimepicker.time),
 * which no registry here serves: instead of the radial clock it holds the platform's TimePicker
 * and gives its hour and minute. Written from the app's callers (they receive it in onTimeSet).
 */
package com.android.datetimepicker.time;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TimePicker;

public class RadialPickerLayout extends FrameLayout {

	private final TimePicker mPicker;

	public RadialPickerLayout(Context context, int hourOfDay, int minute, boolean is24HourMode) {
		super(context);
		mPicker = new TimePicker(context);
		mPicker.setIs24HourView(is24HourMode);
		mPicker.setCurrentHour(hourOfDay);
		mPicker.setCurrentMinute(minute);
		addView(mPicker);
	}

	/** The chosen hour, 0-23. */
	public int getHours() {
		return mPicker.getCurrentHour();
	}

	public int getMinutes() {
		return mPicker.getCurrentMinute();
	}
}
