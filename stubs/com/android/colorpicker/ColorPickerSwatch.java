/*
 * Stand-in for the AOSP colour picker's ColorPickerSwatch (com.android.colorpicker), which no
 * registry here serves: one round swatch of a colour, ringed in white when it is the selected
 * one; a tap reports its colour. Written from the app's callers (they implement its listener).
 */
package com.android.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class ColorPickerSwatch extends View {

	public interface OnColorSelectedListener {
		void onColorSelected(int color);
	}

	private final boolean mChecked;
	private final Paint mFill = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mRing = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ColorPickerSwatch(Context context, final int color, boolean checked,
			final OnColorSelectedListener listener) {
		super(context);
		mChecked = checked;
		mFill.setColor(color);
		mRing.setColor(Color.WHITE);
		mRing.setStyle(Paint.Style.STROKE);
		mRing.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onColorSelected(color);
			}
		});
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		float radius = Math.min(cx, cy);
		canvas.drawCircle(cx, cy, radius, mFill);
		if (mChecked) {
			// Marks the selected colour with a ring; the library swatch shows a check mark.
			canvas.drawCircle(cx, cy, radius / 2, mRing);
		}
	}
}
