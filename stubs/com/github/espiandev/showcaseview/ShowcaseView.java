/*
 * Stand-in for ShowcaseView (com.github.espiandev.showcaseview), which no registry here serves:
 * a help overlay laid over the whole activity. It dims the screen, leaves a ringed circle clear
 * around the target (a view's centre or a point), writes the title and detail in white beside it
 * and can play finger drags as moving dots. A tap anywhere hides it. Written from the app's
 * callers; only what they call is here.
 */
package com.github.espiandev.showcaseview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ShowcaseView extends View {

	/** Options of a showcase. The app sets none, so the defaults are all there is. */
	public static class ConfigOptions {
	}

	public interface OnShowcaseEventListener {
		void onShowcaseViewShow(ShowcaseView showcaseView);

		void onShowcaseViewHide(ShowcaseView showcaseView);
	}

	private static final float RADIUS_DP = 56;
	private static final float MARGIN_DP = 16;
	private static final long GESTURE_MS = 1200;
	private static final int GESTURE_REPEATS = 2;

	private final View mTarget;
	private final float mX, mY;
	private final String mTitle, mDetail;
	private final float mDensity;
	private final Paint mShadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final TextPaint mTitlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
	private final TextPaint mDetailPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
	private final List<float[]> mGestures = new ArrayList<float[]>();
	private StaticLayout mTitleLayout, mDetailLayout;
	private ValueAnimator mGestureAnimator;
	private OnShowcaseEventListener mListener;

	private ShowcaseView(Activity activity, View target, float x, float y, String title, String detail) {
		super(activity);
		mTarget = target;
		mX = x;
		mY = y;
		mTitle = title;
		mDetail = detail;
		mDensity = getResources().getDisplayMetrics().density;
		mShadePaint.setColor(0xCC000000);
		mRingPaint.setColor(Color.WHITE);
		mRingPaint.setStyle(Paint.Style.STROKE);
		mRingPaint.setStrokeWidth(3 * mDensity);
		mTitlePaint.setColor(Color.WHITE);
		mTitlePaint.setTypeface(Typeface.DEFAULT_BOLD);
		mTitlePaint.setTextSize(22 * mDensity);
		mDetailPaint.setColor(Color.WHITE);
		mDetailPaint.setTextSize(16 * mDensity);
		// The overlay takes every touch; a tap hides it.
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hide();
			}
		});
	}

	/** Showcases the view of the activity with this id. */
	public static ShowcaseView insertShowcaseView(int viewId, Activity activity, String title, String detail,
			ConfigOptions options) {
		// No overload reads the options in this stub, while ShowcaseView applies them to the
		// showcase.
		return insertShowcaseView(activity.findViewById(viewId), activity, title, detail, options);
	}

	/** Showcases the centre of the view, wherever it is on screen when the overlay draws. */
	public static ShowcaseView insertShowcaseView(View view, Activity activity, String title, String detail,
			ConfigOptions options) {
		return insert(new ShowcaseView(activity, view, 0, 0, title, detail), activity);
	}

	/** Showcases the point x, y of the window. */
	public static ShowcaseView insertShowcaseView(float x, float y, Activity activity, String title, String detail,
			ConfigOptions options) {
		return insert(new ShowcaseView(activity, null, x, y, title, detail), activity);
	}

	private static ShowcaseView insert(final ShowcaseView sv, Activity activity) {
		((ViewGroup) activity.getWindow().getDecorView()).addView(sv,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// Callers set the listener after this returns, so the show is reported from the queue.
		sv.post(new Runnable() {
			@Override
			public void run() {
				if (sv.mListener != null) {
					sv.mListener.onShowcaseViewShow(sv);
				}
			}
		});
		return sv;
	}

	public void setOnShowcaseEventListener(OnShowcaseEventListener listener) {
		mListener = listener;
	}

	/**
	 * Plays a finger drag as a dot moving from the showcase centre offset by (startX, startY) to the
	 * centre offset by (endX, endY). Drags added together play together, a few times over.
	 */
	public void animateGesture(float offsetStartX, float offsetStartY, float offsetEndX, float offsetEndY) {
		mGestures.add(new float[] { offsetStartX, offsetStartY, offsetEndX, offsetEndY });
		if (mGestureAnimator == null) {
			mGestureAnimator = ValueAnimator.ofFloat(0f, 1f);
			mGestureAnimator.setDuration(GESTURE_MS);
			mGestureAnimator.setRepeatCount(GESTURE_REPEATS);
			mGestureAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					invalidate();
				}
			});
			mGestureAnimator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					invalidate();
				}
			});
			mGestureAnimator.start();
		}
	}

	private void hide() {
		((ViewGroup) getParent()).removeView(this);
		if (mListener != null) {
			mListener.onShowcaseViewHide(this);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		int width = Math.max(0, w - (int) (2 * MARGIN_DP * mDensity));
		mTitleLayout = new StaticLayout(mTitle, mTitlePaint, width, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
		mDetailLayout = new StaticLayout(mDetail, mDetailPaint, width, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = mX, cy = mY;
		if (mTarget != null) {
			int[] target = new int[2];
			int[] own = new int[2];
			mTarget.getLocationInWindow(target);
			getLocationInWindow(own);
			cx = target[0] - own[0] + mTarget.getWidth() / 2f;
			cy = target[1] - own[1] + mTarget.getHeight() / 2f;
		}
		float radius = RADIUS_DP * mDensity;
		float margin = MARGIN_DP * mDensity;

		Path shade = new Path();
		shade.setFillType(Path.FillType.EVEN_ODD);
		shade.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
		shade.addCircle(cx, cy, radius, Path.Direction.CW);
		canvas.drawPath(shade, mShadePaint);
		canvas.drawCircle(cx, cy, radius, mRingPaint);

		// The text goes below the circle when the target is in the upper half, else above it.
		float textHeight = mTitleLayout.getHeight() + margin / 2 + mDetailLayout.getHeight();
		float top = cy < getHeight() / 2f ? cy + radius + margin : cy - radius - margin - textHeight;
		canvas.save();
		canvas.translate(margin, top);
		mTitleLayout.draw(canvas);
		canvas.translate(0, mTitleLayout.getHeight() + margin / 2);
		mDetailLayout.draw(canvas);
		canvas.restore();

		if (mGestureAnimator != null && mGestureAnimator.isRunning()) {
			float p = mGestureAnimator.getAnimatedFraction();
			for (float[] g : mGestures) {
				canvas.drawCircle(cx + g[0] + (g[2] - g[0]) * p, cy + g[1] + (g[3] - g[1]) * p,
						12 * mDensity, mTitlePaint);
			}
		}
	}
}
