package ir.ellarix.classplus.controls.timetable;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import ir.ellarix.classplus.activity.LessonActivity;
import ir.ellarix.classplus.activity.LessonInsertActivity;
import ir.ellarix.classplus.database.Tbl_Course;
import ir.ellarix.classplus.entity.Course;
import ir.ellarix.classplus.entity.CourseTime;
import ir.ellarix.classplus.enumeration.enum_weekdays;
import ir.ellarix.classplus.item.DayTimeItem;
import ir.ellarix.classplus.util.UtilFont;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The timetable: a row a hour (0:00 to 24:00) down, a column a day across, laid right to left
 * with the hour labels at the right edge. With 7 days the columns are the week from Saturday (the
 * rightmost) as enum_weekdays numbers them; with 1 day the only column is today. Every course
 * time of Tbl_Course.getCourseList is drawn as a block in its course's colour with the course
 * title. A tap on a block opens that lesson, a tap on an empty slot opens the lesson editor preset
 * to that day and hour, a drag scrolls the hours and a pinch zooms the hour rows.
 */
public class DayView extends View {

    /**
     * The rows span the whole day. Blocks and taps use minutes from midnight, from 0 to HOURS *
     * 60.
     */
    private static final int HOURS = 24;
    /** The hour shown at the top when the view opens. */
    private static final int FIRST_VISIBLE_HOUR = 7;

    /**
     * Any value other than 1 maps a day number straight to the column of the same number.
     */
    private final int mDays;
    private final float mDensity;
    /**
     * These sizes are dp scaled by density. Pinching keeps the row height between mMinRowHeight
     * and mMaxRowHeight.
     */
    private final float mHeaderHeight, mHourWidth, mMinRowHeight, mMaxRowHeight;
    private float mRowHeight;
    /** How far the hour rows are scrolled up under the fixed day header, in pixels. */
    private float mScrollY;

    private final Paint mLinePaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBlockPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBlockTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;

    /**
     * @param days 7 for the week, 1 for today only
     */
    public DayView(Context context, int days) {
        super(context);
        mDays = days;
        mDensity = getResources().getDisplayMetrics().density;
        mHeaderHeight = 32 * mDensity;
        mHourWidth = 48 * mDensity;
        mMinRowHeight = 24 * mDensity;
        mMaxRowHeight = 160 * mDensity;
        mRowHeight = 56 * mDensity;
        // Starts with 7:00 at the top of the rows. For example, at density 2 a row is 112px and
        // the scroll is 784px. onSizeChanged clamps this once the height is known.
        mScrollY = FIRST_VISIBLE_HOUR * mRowHeight;

        mLinePaint.setColor(Color.LTGRAY);
        mTextPaint.setColor(Color.DKGRAY);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // The text size follows the user's font scale through scaledDensity, unlike the dp sizes
        // above.
        mTextPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        mBlockTextPaint.setColor(Color.WHITE);
        mBlockTextPaint.setTextAlign(Paint.Align.CENTER);
        mBlockTextPaint.setTextSize(mTextPaint.getTextSize());
        mTextPaint.setTypeface(UtilFont.getfont(context, UtilFont.DefaultFonts));
        mBlockTextPaint.setTypeface(mTextPaint.getTypeface());

        mGestureDetector = new GestureDetector(context, new GestureListener());
        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
    }

    /** Today's day as enum_weekdays numbers it: Saturday 0 ... Friday 6. */
    private static int today() {
        // Calendar counts Sunday 1 ... Saturday 7, so Saturday's 7 wraps to 0.
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK) % 7;
    }

    private float columnWidth() {
        // For example, at 1080px wide and density 3 the labels take 144px, which leaves 936px, or
        // about 133.7px a column for 7 days.
        return (getWidth() - mHourWidth) / mDays;
    }

    /** The column a day is drawn in, or -1 when this view does not show that day. */
    private int columnOf(int day) {
        // The single column shows only today's course times, and every other day is hidden.
        if (mDays == 1)
            return day == today() ? 0 : -1;
        return day;
    }

    private int dayOf(int column) {
        return mDays == 1 ? today() : column;
    }

    /** Left edge of a column; column 0 is the rightmost, next to the hour labels. */
    private float columnLeft(int column) {
        // For example, at 1080px with 133.7px columns, column 0 spans 802.3 to 936 and column 6
        // spans 0 to 133.7.
        return getWidth() - mHourWidth - (column + 1) * columnWidth();
    }

    /** Screen position of a time of day, in minutes from midnight. */
    private float yOf(int minutes) {
        // For example, 8:30 is 510 minutes, which is 952px below the header at 112px rows and no
        // scroll.
        return mHeaderHeight + minutes * mRowHeight / 60f - mScrollY;
    }

    /** Puts the block of a course time into mRect; false when its day is not shown. */
    private boolean blockRect(CourseTime ct) {
        int column = columnOf(ct.course_day);
        if (column < 0)
            return false;
        // A lesson ending at midnight may be stored as 0.
        int finish = ct.time_finish > ct.time_start ? ct.time_finish : HOURS * 60;
        float left = columnLeft(column);
        // Inset by one dp on each side, so blocks in neighbouring columns do not touch.
        mRect.set(left + mDensity, yOf(ct.time_start), left + columnWidth() - mDensity, yOf(finish));
        return true;
    }

    private float contentHeight() {
        return HOURS * mRowHeight;
    }

    private void clampScroll() {
        // The rows can scroll until 24:00 meets the bottom edge. When all the hours fit, max is 0
        // and the view does not scroll.
        float max = Math.max(0, contentHeight() - (getHeight() - mHeaderHeight));
        mScrollY = Math.max(0, Math.min(mScrollY, max));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // As tall as all the hours when the parent allows it; shorter, the view scrolls itself.
        int height = resolveSize((int) (mHeaderHeight + contentHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The first clamp happens here, once the height is known, and it pulls the opening 7:00
        // scroll back when the rows would end above the bottom.
        clampScroll();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        // Negating half of ascent plus descent centres the text vertically on a y position.
        float textOffset = -(mTextPaint.ascent() + mTextPaint.descent()) / 2;

        // Hour rows, below the header.
        canvas.save();
        // Clipped so that rows scrolled above the header do not draw over the day names, which are
        // drawn after the restore.
        canvas.clipRect(0, mHeaderHeight, width, getHeight());
        // Using <= draws the closing line at 24:00, while labels are drawn only for hours 0 to 23,
        // centred in their rows.
        for (int hour = 0; hour <= HOURS; hour++) {
            float y = yOf(hour * 60);
            canvas.drawLine(0, y, width, y, mLinePaint);
            if (hour < HOURS)
                canvas.drawText(DayTimeItem.TimeItem.ConvertTimeToString(hour * 60), width - mHourWidth / 2,
                        y + mRowHeight / 2 + textOffset, mTextPaint);
        }
        // There are mDays + 1 lines, from the edge of the hour strip to the left edge.
        for (int column = 0; column <= mDays; column++) {
            float x = width - mHourWidth - column * columnWidth();
            canvas.drawLine(x, mHeaderHeight, x, getHeight(), mLinePaint);
        }

        // Lesson blocks, read afresh each time so changes made elsewhere show on return.
        for (Course course : Tbl_Course.getCourseList(getContext())) {
            mBlockPaint.setColor(course.color);
            for (CourseTime ct : course.getCoursetimes()) {
                if (!blockRect(ct))
                    continue;
                canvas.drawRoundRect(mRect, 4 * mDensity, 4 * mDensity, mBlockPaint);
                canvas.save();
                // Clipped to the block, so a long title or a short lesson cuts the text instead of
                // spilling over its neighbours.
                canvas.clipRect(mRect);
                canvas.drawText(course.title, mRect.centerX(), mRect.top + 4 * mDensity - mBlockTextPaint.ascent(),
                        mBlockTextPaint);
                canvas.restore();
            }
        }
        canvas.restore();

        // Day names over the columns; the week's columns are too narrow for the long names.
        for (int column = 0; column < mDays; column++) {
            enum_weekdays day = enum_weekdays.getFromValue(dayOf(column));
            String name = mDays == 1 ? day.toLongString() : day.toString();
            canvas.drawText(name, columnLeft(column) + columnWidth() / 2, mHeaderHeight / 2 + textOffset, mTextPaint);
        }
        canvas.drawLine(0, mHeaderHeight, width, mHeaderHeight, mLinePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, and returning true keeps the whole gesture coming to
        // this view.
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    /** Opens the lesson whose block is under the tap, or the lesson editor for the empty slot. */
    private void onTap(float x, float y) {
        // Taps on the header or on the hour labels do nothing.
        if (y < mHeaderHeight || x > getWidth() - mHourWidth)
            return;
        // When blocks overlap, the first one in course-list order wins.
        for (Course course : Tbl_Course.getCourseList(getContext())) {
            // A copy, so leaving the loop early does not leave the lazy collection's cursor open.
            for (CourseTime ct : new ArrayList<CourseTime>(course.getCoursetimes())) {
                if (blockRect(ct) && mRect.contains(x, y)) {
                    Intent i = new Intent(getContext(), LessonActivity.class);
                    i.putExtra(LessonActivity.VIEW_MODE_STRING, course.id);
                    getContext().startActivity(i);
                    return;
                }
            }
        }
        // The min keeps a tap at the far left edge in the last column. For example, x = 500 gives
        // (936 - 500) / 133.7 = 3.26, which is column 3.
        int column = Math.min(mDays - 1, (int) ((getWidth() - mHourWidth - x) / columnWidth()));
        // The scroll is added back to count from the top of the day. For example, y = 400 with a
        // 64px header, 784px scroll and 112px rows gives hour 10.
        int hour = (int) ((y - mHeaderHeight + mScrollY) / mRowHeight);
        // Taps below the 24:00 line, when the view is taller than the rows, open nothing.
        if (hour >= HOURS)
            return;

        // The editor reads the day and hour back from a moment in time: the tapped day of this
        // week at the start of the tapped hour.
        Calendar cal = Calendar.getInstance();
        // For example, a tapped Saturday (0) on a Monday (2) moves two days back.
        cal.add(Calendar.DAY_OF_MONTH, dayOf(column) - today());
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        Intent i = new Intent(getContext(), LessonInsertActivity.class);
        i.putExtra("NEW_LESSON", cal.getTimeInMillis());
        getContext().startActivity(i);
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Claiming the down is what lets the detector report the scroll and tap that follow.
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            onTap(e.getX(), e.getY());
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // No scrolling while pinching, because onScale moves the scroll itself.
            if (mScaleDetector.isInProgress())
                return false;
            // distanceY is the previous y minus the current y, so dragging up scrolls toward later
            // hours.
            mScrollY += distanceY;
            clampScroll();
            invalidate();
            return true;
        }
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float old = mRowHeight;
            mRowHeight = Math.max(mMinRowHeight, Math.min(mMaxRowHeight, mRowHeight * detector.getScaleFactor()));
            // Keeps the time under the fingers in place while the rows grow or shrink.
            float focus = detector.getFocusY() - mHeaderHeight;
            // For example, rows going from 112 to 224px with a 784px scroll and a 200px focus give
            // (784 + 200) * 2 - 200 = 1768.
            mScrollY = (mScrollY + focus) * mRowHeight / old - focus;
            clampScroll();
            // The measured height depends on the row height, so a new measure is needed.
            requestLayout();
            invalidate();
            return true;
        }
    }
}
