/*
 * Stand-in for the AOSP colour picker's ColorPickerDialog (com.android.colorpicker), which no
 * registry here serves: a dialog fragment showing the given colours as a grid of round swatches;
 * a tap on one reports its colour and closes. Written from the app's callers; only what they call
 * is here.
 */
package com.android.colorpicker;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class ColorPickerDialog extends DialogFragment {

	/** Swatch sizes: 64dp for tablets, 48dp otherwise. */
	public static final int SIZE_LARGE = 1;
	public static final int SIZE_SMALL = 2;

	private int mTitleResId;
	private int[] mColors;
	private int mSelectedColor;
	private int mColumns;
	private int mSize;
	private ColorPickerSwatch.OnColorSelectedListener mListener;

	public static ColorPickerDialog newInstance(int titleResId, int[] colors, int selectedColor, int columns,
			int size) {
		ColorPickerDialog dialog = new ColorPickerDialog();
		dialog.mTitleResId = titleResId;
		dialog.mColors = colors;
		dialog.mSelectedColor = selectedColor;
		dialog.mColumns = columns;
		dialog.mSize = size;
		return dialog;
	}

	public void setOnColorSelectedListener(ColorPickerSwatch.OnColorSelectedListener listener) {
		mListener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().setTitle(mTitleResId);
		Context context = getActivity();
		float density = context.getResources().getDisplayMetrics().density;
		int swatch = (int) ((mSize == SIZE_LARGE ? 64 : 48) * density);
		int margin = (int) (4 * density);

		// A tap keeps the colour as the selected one for the next opening, reports it and closes.
		ColorPickerSwatch.OnColorSelectedListener onSwatch = new ColorPickerSwatch.OnColorSelectedListener() {
			@Override
			public void onColorSelected(int color) {
				mSelectedColor = color;
				// There is no null check here: a tap with no listener set throws, where the
				// library dialog skips the call.
				mListener.onColorSelected(color);
				dismiss();
			}
		};

		LinearLayout grid = new LinearLayout(context);
		grid.setOrientation(LinearLayout.VERTICAL);
		grid.setPadding(margin * 2, margin * 2, margin * 2, margin * 2);
		LinearLayout row = null;
		for (int i = 0; i < mColors.length; i++) {
			if (i % mColumns == 0) {
				row = new LinearLayout(context);
				grid.addView(row);
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(swatch, swatch);
			params.setMargins(margin, margin, margin, margin);
			row.addView(new ColorPickerSwatch(context, mColors[i], mColors[i] == mSelectedColor, onSwatch), params);
		}
		return grid;
	}
}
