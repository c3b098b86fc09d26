/*
 * Stand-in for the AOSP date-time picker's TimePickerDialog (com.android.datetimepicker.time),
 * which no registry here serves: a dialog fragment holding a time picker (RadialPickerLayout) and
 * an OK button that reports the chosen hour and minute and closes. Written from the app's
 * callers; only what they call is here.
 */
package com.android.datetimepicker.time;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

public class TimePickerDialog extends DialogFragment {

	public interface OnTimeSetListener {
		void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute);
	}

	private OnTimeSetListener mListener;
	private int mHour;
	private int mMinute;
	private boolean mIs24Hour;

	public static TimePickerDialog newInstance(OnTimeSetListener listener, int hourOfDay, int minute,
			boolean is24HourMode) {
		TimePickerDialog dialog = new TimePickerDialog();
		dialog.mListener = listener;
		dialog.mIs24Hour = is24HourMode;
		dialog.setStartTime(hourOfDay, minute);
		return dialog;
	}

	/** The time the picker shows when the dialog next opens. */
	public void setStartTime(int hourOfDay, int minute) {
		mHour = hourOfDay;
		mMinute = minute;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		Context context = getActivity();
		final RadialPickerLayout picker = new RadialPickerLayout(context, mHour, mMinute, mIs24Hour);

		Button ok = new Button(context);
		ok.setText(android.R.string.ok);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the focus commits a value being typed into the picker.
				picker.clearFocus();
				// With no listener set this throws; the library dialog checks for null and only
				// closes.
				mListener.onTimeSet(picker, picker.getHours(), picker.getMinutes());
				dismiss();
			}
		});

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(picker);
		root.addView(ok, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return root;
	}
}
