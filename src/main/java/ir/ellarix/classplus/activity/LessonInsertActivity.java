/*
 * Runs the screen for adding or editing a course: its title, teacher, room, color and a set of
 * weekday time slots. onCreate builds a LessonHeader with a toggle for each weekday. Checking a
 * toggle adds a DayTimeView card holding TimeView rows, and ManageData keeps mDayTimeItem in step
 * with those views. The cards and the list share the same DayTimeItem and TimeItem objects, so a
 * change made through a view is also a change in the data. The mode is chosen from the intent
 * extras: a NEW_LESSON timestamp presets one slot, and an EDIT course fills the form. Save
 * validates the form, flattens the slots into CourseTime objects, writes them through Tbl_Course
 * and opens LessonViewActivity.
 */
package ir.ellarix.classplus.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.format.Time;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.colorpicker.ColorPickerDialog;
import com.android.colorpicker.ColorPickerSwatch;
import com.android.datetimepicker.time.RadialPickerLayout;
import com.android.datetimepicker.time.TimePickerDialog;
import com.github.espiandev.showcaseview.ShowcaseView;

import ir.ellarix.classplus.R;
import ir.ellarix.classplus.base.BaseActivity;
import ir.ellarix.classplus.base.BaseApplication;
import ir.ellarix.classplus.classes.Settings;
import ir.ellarix.classplus.classes.Validate;
import ir.ellarix.classplus.controls.BaseAutoCompleteTextView;
import ir.ellarix.classplus.controls.BaseToggleButton;
import ir.ellarix.classplus.controls.Themed.ThemedRelativeLayout;
import ir.ellarix.classplus.controls.Themed.ThemedTextView;
import ir.ellarix.classplus.controls.Themed.ThemedToggleButton;
import ir.ellarix.classplus.database.Tbl_Course;
import ir.ellarix.classplus.dialogs.PurchaseDialog;
import ir.ellarix.classplus.entity.Course;
import ir.ellarix.classplus.entity.CourseTime;
import ir.ellarix.classplus.enumeration.enum_degree;
import ir.ellarix.classplus.enumeration.enum_weekdays;
import ir.ellarix.classplus.help.Help;
import ir.ellarix.classplus.help.ShowcasePreferences;
import ir.ellarix.classplus.interfaces.CreateView;
import ir.ellarix.classplus.item.DayTimeItem;
import ir.ellarix.classplus.item.DayTimeItem.TimeItem;
import ir.ellarix.classplus.listener.OnPurchaseDismissListener;
import ir.ellarix.classplus.util.IAPUtil;
import ir.ellarix.classplus.util.Logg;
import ir.ellarix.classplus.util.Util;
import ir.ellarix.classplus.util.UtilColor;
import ir.ellarix.classplus.util.UtilMeasure;
import ir.ellarix.classplus.view.BaseLayout;
import ir.ellarix.classplus.widget.ToastView;

import java.util.ArrayList;

/**
 * Implements CreateView for initView and Help for showHelp; the inner classes are non-static, so
 * they read and write this activity's fields (mData, mMode, mDayTimeContainer, mHelpButtonDay)
 * directly.
 */
public class LessonInsertActivity extends BaseActivity implements CreateView, Help {
    /**
     * mMode is an int field that starts at 0, which equals INSERT_MODE, so a bundle that carries
     * neither extra still ends up in insert mode.
     */
    final int EDIT_MODE = 1;
    final int INSERT_MODE = 0;
    final int NEW_TIME_MODE = 2;
    /**
     * Key of the serializable Course extra that switches the screen into edit mode.
     */
    public static String EDIT_MODE_STRING = "EDIT";
    LinearLayout mContainer;
    private ThemedTextView txv_title;
    private LessonHeader mHeader;
    /**
     * One DayTimeItem per checked day, kept in the order the days were checked; each entry is the
     * same object held by that day's DayTimeView.dti.
     */
    ArrayList<DayTimeItem> mDayTimeItem = new ArrayList<DayTimeItem>();
    /**
     * Filled by createCourseTimeList at save time and passed to Tbl_Course; it is appended to,
     * never cleared.
     */
    ArrayList<CourseTime> mCourseTimeList = new ArrayList<CourseTime>();
    LinearLayout mDayTimeContainer;
    BaseAutoCompleteTextView editTextTitle;
    EditText editTextTeacherName, editTextLocation;
    View vColorPicker;
    Course courseItem;
    private TimePickerDialog mStartTimePickerDialog;
    /**
     * The from or to label that last opened the time picker; TimeListener reads its tag to find
     * the TimeView row it belongs to.
     */
    TextView mViewSelectTimeDialog;
    public boolean mTimeSelectedWasStartTime;
    ManageData mData;
    /**
     * Set only by fillForm; its id is reused on save so the update targets the stored course.
     */
    Course mCurrentCourse;
    int mMode;
    /**
     * Target of the first-run showcase; the Monday toggle by default, replaced by the preset day
     * when a NEW_LESSON time is given.
     */
    View mHelpButtonDay;
    View mHelpButtonAddTime;
    View mHelpButtonTime;
    /**
     * Used by the inner listeners to reach the support FragmentManager for the color and time
     * dialogs.
     */
    private FragmentActivity mActivity;

    @Override
    protected void onStart() {
        BaseApplication.getEasyTracker().activityStart(this);
        super.onStart();
    }

    @Override
    protected void onResume() {
        // Re-applies the degree setting on every resume, so the location field follows a setting
        // that changed while another screen was open.
        if (mHeader != null) {
            mHeader.checkIsDegree();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        BaseApplication.getEasyTracker().activityStop(this);
        super.onStop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_lesson_insert);
        mActivity = this;
        mData = new ManageData();
        // initView must run before the extras are read, because FillDaysWithTime and fillForm look
        // up toggles and text fields that the header creates.
        initView();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getLong returns 0 when the key is absent, so 0 means no preset; a timestamp of
            // exactly 0 is also treated as no preset.
            long new_lesson = bundle.getLong("NEW_LESSON");
            if (new_lesson != 0) {
                mMode = NEW_TIME_MODE;
                mHeader.FillDaysWithTime(new_lesson);
            }


            // Checked after NEW_LESSON, so if both extras are present the mode ends as EDIT_MODE.
            Course editCourse = (Course) bundle.getSerializable(EDIT_MODE_STRING);
            if (editCourse != null) {
                mMode = EDIT_MODE;
                mData.fillForm(editCourse);
            }
        } else {
            mMode = INSERT_MODE;
        }
        // Runs after the toggles exist and after a preset day may have moved mHelpButtonDay.
        showHelp();
        setTextTitle("افزودن و ویرایش دروس");
        // Runs last because it depends on mMode.
        checkIsPurchase();
    }

    public void setTextTitle(String mTitle) {

        txv_title = (ThemedTextView) findViewById(R.id.activity_base_txv_title);
        txv_title.setText(mTitle);
    }

    /* purchase dialog */
    private void checkIsPurchase() {
        // Edit mode and purchased copies skip the limit, so only insert and new-time modes are
        // checked.
        if (mMode == EDIT_MODE || IAPUtil.isPurchase()) {
            return;
        }
        Tbl_Course tblcoCourse = new Tbl_Course(mContext);
        ArrayList<Course> courselist = tblcoCourse.Select();
        // With two stored courses no dialog appears; once three exist, opening the screen to add
        // another one shows the purchase prompt.
        if (courselist.size() >= 3) {
            PurchaseDialog dialog = new PurchaseDialog(mContext);
            dialog.setOnDismissListener(new OnPurchaseDismissListener() {
                @Override
                public void onDismiss(PurchaseDialog.Result paramPResult) {
                    // On confirm the purchase flow starts; success only shows a toast and leaves
                    // the form open, while failure closes the screen.
                    if (paramPResult == PurchaseDialog.Result.Confirm) {
                        try {
                            IAPUtil.purchaseApp(LessonInsertActivity.this, new IAPUtil.IAPlistener() {
                                @Override
                                public void onSuccess() {
                                    ToastView.makeText(LessonInsertActivity.this, "خرید با موفقعیت انجام شد.", ToastView.STYLE_CONFIRM).Show();
                                }

                                @Override
                                public void onFailure() {
                                    ToastView.makeText(LessonInsertActivity.this, "خرید نا موفق بود.", ToastView.STYLE_ALERT).Show();
                                    LessonInsertActivity.this.finish();
                                }
                            });
                        } catch (Exception e) {
                            ToastView.makeText(LessonInsertActivity.this, "لطفا بازار را نصب کنید", ToastView.STYLE_INFO).Show();
                            LessonInsertActivity.this.finish();
                            Logg.printStackTrace(e);
                        }
                    } else if (paramPResult == PurchaseDialog.Result.Cancel) {
                        LessonInsertActivity.this.finish();
                    }
                }
            });
            dialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to the in-app billing helper, which needs it to finish a purchase flow
        // started by IAPUtil.purchaseApp.
        IAPUtil.getIabHelper().handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initView() {
        // The right button saves and the left one cancels; onTopPanelClickListener tells them
        // apart by comparing with btn_right and btn_left.
        setupTopPanel("ذخیره", R.drawable.ic_tt_save, "انصراف", R.drawable.ic_tt_close_window, new onTopPanelClickListener());
        mContainer = (LinearLayout) findViewById(R.id.ll_lesson_insert_container);
        // Building the header inflates the form fields, loads title suggestions and creates the
        // weekday toggles.
        mHeader = new LessonHeader(this);
        mContainer.addView(mHeader);

    }

    /***	************************ Header	******************************/
    public class LessonHeader extends BaseLayout implements CreateView, View.OnClickListener {
        /**
         * Course times of the course being edited; addDayTime copies the ones for a freshly
         * checked day into its card.
         */
        ArrayList<CourseTime> timelist = new ArrayList<CourseTime>();
        public LinearLayout mdaysSelect_Container;
        public BaseToggleButton mdaySelect;
        /**
         * Preset day and times from FillDaysWithTime; times here are minutes of the day, as
         * elsewhere in this activity.
         */
        int week_day;
        int start_time;
        int end_time;

        public LessonHeader(Context context) {
            super(context);

            mInflater.inflate(R.layout.layout_header_lesson_insert, this);
            // These activity fields exist only after the header has been built, so nothing may use
            // them before initView in onCreate.
            mDayTimeContainer = (LinearLayout) findViewById(R.id.ll_day_time_insert);
            editTextTitle = (BaseAutoCompleteTextView) findViewById(R.id.etxt_Title);
            editTextTeacherName = (EditText) findViewById(R.id.etxt_teacher_name);
            editTextLocation = (EditText) findViewById(R.id.etxt_location);
            vColorPicker = findViewById(R.id.v_color_picker);
            vColorPicker.setOnClickListener(new ColorClickListener());
            // Depends on mData, which onCreate creates before building the header.
            mData.loadData(editTextTitle);
            checkIsDegree();
            initView();
        }

        public void checkIsDegree() {
            // The location field is shown only for university students.
            if (Settings.Current.student_degree == enum_degree.univercity) {
                editTextLocation.setVisibility(VISIBLE);
            } else {
                editTextLocation.setVisibility(GONE);
            }
        }

        @Override
        public void initView() {
            mdaysSelect_Container = (LinearLayout) findViewById(R.id.ll_days_select);
            CreateDaysSelect();

        }

        public void AddDaySelect(enum_weekdays day) {

            // mdaySelect is reassigned for each day, so after creation it holds the last toggle
            // added.
            mdaySelect = new ThemedToggleButton(mContext);
            mdaySelect.setBackgroundResource(R.drawable.app_view_circle_selector);
            // 40 by 43 dp, converted to pixels for the current screen density.
            int circlex = (int) UtilMeasure.pxFromDp(mContext, 40);
            int circley = (int) UtilMeasure.pxFromDp(mContext, 43);
            mdaySelect.setLayoutParams(new LinearLayout.LayoutParams(circlex, circley));
            mdaySelect.setTextOn(day.toString());
            mdaySelect.setTextOff(day.toString());
            mdaySelect.setText(day.toString());
            // The enum tag is how onClick, FillDaysSelect and FillDaysWithTime find and identify a
            // toggle.
            mdaySelect.setTag(day);
            mdaySelect.setOnClickListener(this);

            if (day == enum_weekdays.MONDAY) {
                mHelpButtonDay = mdaySelect;
            }

            Logg.v(day.toString());
            LinearLayout ll = new LinearLayout(mContext);

            // Zero width with weight 1 makes every day's wrapper share the row width equally.
            ll.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

            ll.addView(mdaySelect);

            mdaysSelect_Container.addView(ll);

        }

        public void CreateDaysSelect() {
            // Adds the toggles from the last enum constant to the first, so the row runs in
            // reverse enum order.
            for (int i = enum_weekdays.values().length - 1; i >= 0; i--) {
                enum_weekdays day = enum_weekdays.values()[i];
                AddDaySelect(day);
            }

        }

        public void FillDaysSelect(ArrayList<CourseTime> Coursetimes) {
            timelist = Coursetimes;
            // performClick runs onClick and so addDayTime; the isChecked guard stops a day with
            // several course times from being clicked twice, which would uncheck it and remove its
            // card.
            for (int i = 0; i < Coursetimes.size(); i++) {
                CourseTime ct = Coursetimes.get(i);
                // A course day whose toggle is not found yields null and is skipped.
                BaseToggleButton btn = (BaseToggleButton) mdaysSelect_Container.findViewWithTag(enum_weekdays.getFromValue(ct.course_day));
                if (btn != null) {
                    if (!btn.isChecked()) {
                        btn.performClick();
                    }
                }
            }
        }

        public void FillDaysWithTime(long time) {
            Time t = new Time();
            t.set(time);
            // android.text.format.Time numbers Sunday 0 through Saturday 6; adding one modulo 7
            // maps Saturday 6 to 0 and Sunday 0 to 1, the numbering getFromValue is given here.
            week_day = (t.weekDay + 1) % 7;
            start_time = DayTimeItem.TimeItem.getTime(t.hour, t.minute);
            // The preset slot lasts one hour from the picked moment, so 14:30 gives a 14:30 start
            // and a 15:30 end. The minutes carry over and only the hour moves; the end stops at 24:00.
            end_time = Math.min(DayTimeItem.TimeItem.getTime(t.hour + 1, t.minute), DayTimeItem.TimeItem.getTime(24, 0));

            BaseToggleButton btn = (BaseToggleButton) mdaysSelect_Container.findViewWithTag(enum_weekdays.getFromValue(week_day));
            if (btn != null) {
                // Clicking while mMode is NEW_TIME_MODE makes addDayTime place the preset slot in
                // this day's card.
                if (!btn.isChecked()) {
                    btn.performClick();
                }
                // The showcase then points at the preset day instead of Monday.
                mHelpButtonDay = btn;
            }


        }

        @Override
        public void onClick(View v) {

            BaseToggleButton btn = (BaseToggleButton) v;
            enum_weekdays day = (enum_weekdays) v.getTag();
            // By the time this listener runs the toggle has already switched, so a checked state
            // means the day was just turned on.
            if (btn.isChecked()) {
                addDayTime(day);
            } else {
                removeDayTime(day);
            }

        }

        private void addDayTime(enum_weekdays day) {
            DayTimeItem DTI = new DayTimeItem(day);

            // In edit mode the card starts with every stored slot for this day, taken from
            // timelist.
            if (mMode == EDIT_MODE && timelist.size() > 0) {
                for (int i = 0; i < timelist.size(); i++) {
                    CourseTime ct = timelist.get(i);
                    if (ct.course_day == day.toValue()) {
                        DTI.times.add(new TimeItem(ct.time_start, ct.time_finish));
                    }
                }
            }
            // The preset slot is used once; switching to INSERT_MODE makes later day checks start
            // empty and makes save take the insert path.
            if (mMode == NEW_TIME_MODE) {
                mMode = INSERT_MODE;
                DTI.times.add(new TimeItem(start_time, end_time));
            }

            // The card and mData share DTI, so slots added in the card are saved.
            DayTimeView dtv = new DayTimeView(mContext, day, DTI);

            mDayTimeContainer.addView(dtv);

            mData.addDayTime(DTI);

        }

        private void removeDayTime(enum_weekdays day) {

            View addday = mDayTimeContainer.findViewWithTag(day);
            mDayTimeContainer.removeView(addday);

            mData.removeDayTime(day);

        }

        /**
         * The color dialog is created on first click and reused afterwards, so its palette is the
         * one read on that first click.
         */
        private class ColorClickListener implements View.OnClickListener {

            ColorPickerDialog mColorPickerDialog;

            @Override
            public void onClick(View v) {
                int[] mColors = UtilColor.colorChoice(mContext);
                if (mColorPickerDialog == null) {
                    // Palette with no preselected color and 4 columns, using the large swatch size
                    // on tablets.
                    mColorPickerDialog = ColorPickerDialog.newInstance(R.string.string_chose_color, mColors, 0, 4, Util.isTablet(mContext) ? ColorPickerDialog.SIZE_LARGE : ColorPickerDialog.SIZE_SMALL);
                    mColorPickerDialog.setOnColorSelectedListener(new ColorSelectListener());
                }
                ColorPickerDialog dialog = mColorPickerDialog;
                FragmentManager fm = mActivity.getSupportFragmentManager();
                // Running pending transactions makes isAdded current, so a quick second tap does
                // not show the same dialog fragment twice.
                fm.executePendingTransactions();
                if (dialog != null && !dialog.isAdded())
                    dialog.show(fm, "TIME FRAG GETTER");

            }

            class ColorSelectListener implements ColorPickerSwatch.OnColorSelectedListener {

                @Override
                public void onColorSelected(int color) {
                    // Routes the pick through setColorPickerBackground, which also stores the
                    // color for saving.
                    setColorPickerBackground(color);

                }

            }
        }

    }

    public void setColorPickerBackground(int color) {
        // mutate keeps the color filter from changing the shared drawable loaded from the same
        // resource elsewhere.
        LayerDrawable layers = (LayerDrawable) mRes.getDrawable(R.drawable.app_view_circle_normal).mutate();
        // Only layer 1 is tinted; layer 0 keeps its original look.
        Drawable shape = layers.getDrawable(1);
        shape.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        vColorPicker.setBackgroundDrawable(layers);
        // The tag carries the chosen color: validate treats a non-null tag as "color chosen" and
        // save reads the int from it.
        vColorPicker.setTag(color);
    }

    /***	************************ Day & Time	******************************/
    public class DayTimeView extends BaseLayout implements CreateView, View.OnClickListener {
        enum_weekdays day;
        DayTimeItem dti;
        public LinearLayout mTimeContainer;
        public int mTimeCode;

        public DayTimeView(Context context, enum_weekdays day, DayTimeItem dti) {
            super(context);
            this.day = day;
            // day is assigned before initView because initView reads it for the title and the tag;
            // dti is not needed until the rows are filled.
            initView();
            this.dti = dti;

            // Draws a row for each slot already in the item, as in edit mode or with a preset
            // time.
            if (dti.times.size() > 0) {
                for (int i = 0; i < dti.times.size(); i++) {
                    fillTimeView(dti.times.get(i));
                }
            }

            mTimeCode = 7;
        }

        @Override
        public void onClick(View v) {

            addDayTimeView();

        }

        private void fillTimeView(TimeItem timeitem) {
            mTimeContainer.addView(new TimeView(mContext, this, timeitem));
        }

        private void addDayTimeView() {

            // Adds while there are at most 23 rows, so a day holds at most 24 slots.
            if (mTimeContainer.getChildCount() <= 23) {
                // addTimeItem appends the new slot to dti and returns it, so the row and the data
                // hold the same object.
                mTimeContainer.addView(new TimeView(mContext, this, mData.addTimeItem(dti)));
                for (int i = 0; i < dti.times.size(); i++) {
                    Logg.v(String.valueOf(i));
                    Logg.v(dti.times.get(i).getStartTimeString());
                    Logg.v(dti.times.get(i).getEndTimeString());
                }
            }

        }

        @Override
        public void initView() {
            mInflater.inflate(R.layout.layout_item_day_time_insert, this);

            mTimeContainer = (LinearLayout) findViewById(R.id.ll_time_container);
            ThemedTextView txtTitleDay = (ThemedTextView) findViewById(R.id.item_day_time_insert_txv_day_name);
            txtTitleDay.setText(day.toLongString());
            ThemedRelativeLayout btnAddTime = (ThemedRelativeLayout) findViewById(R.id.ll_add_container);
            btnAddTime.setOnClickListener(this);
            setTag(day);
        }


        /**
         * The row view is tagged with its TimeView, so the cast recovers the slot, which is then
         * removed from dti by equals.
         */
        public void removeTimeItem(View view) {
            Logg.v("remove");
            mTimeContainer.removeView(view);

            TimeView tv = (TimeView) view.getTag();
            mData.removeTimeItem(dti, tv.time);
            for (int i = 0; i < dti.times.size(); i++) {
                Logg.v(String.valueOf(i));
                Logg.v(dti.times.get(i).getStartTimeString());
                Logg.v(dti.times.get(i).getEndTimeString());
            }

        }


    }

    /***	********************* Time	***************************************/
    public class TimeView extends BaseLayout implements CreateView {
        public TimeItem time;
        public DayTimeView mDayTimeInstance;
        public ViewHolder holder;

        public TimeView(Context context, DayTimeView mInstance, TimeItem time) {
            super(context);
            this.time = time;
            mDayTimeInstance = mInstance;
            initView();
        }

        @Override
        public void initView() {
            mInflater.inflate(R.layout.layout_item_time_insert, this);
            holder = new ViewHolder();
            // Tagging the row with itself before fillView lets every listener that holds the row
            // view get back to this TimeView.
            setTag(this);
            holder.initView(this).fillView(this, mDayTimeInstance, time);
            // The to label is made focusable in touch mode and given focus, and the result of the
            // focus request is logged.
            holder.textview_to.setFocusableInTouchMode(true);
            Logg.v(String.valueOf(holder.textview_to.requestFocus()));//focus.
        }


        public class ViewHolder implements View.OnClickListener {
            TextView textview_from;
            TextView textview_to;
            TextView textview_dayname;
            ImageView img_delete;

            public ViewHolder initView(View v) {
                textview_to = (TextView) v.findViewById(R.id.tv_time_to);
                textview_from = (TextView) v.findViewById(R.id.tv_time_from);
                textview_dayname = (TextView) v.findViewById(R.id.tv_time_day_name);
                img_delete = (ImageView) v.findViewById(R.id.img_time_delete_time);
                img_delete.setOnClickListener(this);
                return this;

            }

            public void fillView(View v, DayTimeView dayTimeView, TimeItem time) {

                textview_to.setText(TimeItem.ConvertTimeToString(time.getEndTime()));
                textview_from.setText(TimeItem.ConvertTimeToString(time.getStartTime()));
                textview_dayname.setText(dayTimeView.day.toLongString());
                // The delete icon and both labels are tagged with the row view, which is how the
                // delete handler and TimeListener find this row.
                img_delete.setTag(v);
                textview_from.setOnClickListener(new TimeClickListener());
                textview_from.setTag(v);
                textview_to.setOnClickListener(new TimeClickListener());
                textview_to.setTag(v);


            }

            @Override
            public void onClick(View v) {
                // Only the delete icon is registered with this listener.
                switch (v.getId()) {
                    case R.id.img_time_delete_time:
                        View view = (View) v.getTag();
                        mDayTimeInstance.removeTimeItem(view);
                        break;

                }
            }


        }
    }

    /**
     * Opens the shared time picker preset to the time shown on the tapped label.
     */
    private class TimeClickListener implements View.OnClickListener {

        private Time mTime = new Time();

        public TimeClickListener() {
        }

        @Override
        public void onClick(View v) {
            mViewSelectTimeDialog = (TextView) v;
            // The label text is converted to minutes of the day; 870 minutes, for example, gives
            // hour 14 and minute 30.
            int time = TimeItem.ConvertStringToTime(mViewSelectTimeDialog.getText().toString());
            mTime.hour = time / 60;
            mTime.minute = time % 60;
            mTimeSelectedWasStartTime = true;


            // A single picker serves all rows; it is built once with TimeListener in 24-hour mode,
            // and later taps only move its start time.
            if (mStartTimePickerDialog == null) {
                mStartTimePickerDialog = TimePickerDialog.newInstance(new TimeListener(), mTime.hour, mTime.minute, true);

            } else {
                mStartTimePickerDialog.setStartTime(mTime.hour, mTime.minute);
            }
            TimePickerDialog dialog = mStartTimePickerDialog;
            FragmentManager fm = mActivity.getSupportFragmentManager();
            // Same double-show guard as the color dialog.
            fm.executePendingTransactions();
            if (dialog != null && !dialog.isAdded())
                dialog.show(fm, "TIME FRAG GETTER");

        }
    }


    /**
     * Writes a picked time into the slot of the row whose label opened the picker; the field is
     * chosen by comparing that label with the row's from label.
     */
    public class TimeListener implements TimePickerDialog.OnTimeSetListener {

        @Override
        public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {

            TimeView tv = (TimeView) mViewSelectTimeDialog.getTag();

            TimeItem newti = tv.time;
            if (tv.holder.textview_from == mViewSelectTimeDialog) {
                Logg.v("Start clicket");
                Logg.v("before: " + tv.time.getStartTimeString());
                // Hour and minute become minutes of the day, so 14:30 gives 870.
                newti.setStartTime((hourOfDay * 60) + minute);
                Logg.v("after: " + newti.getStartTimeString());
                // Both labels are re-read from the item, so they show whatever the item holds
                // after the setter.
                tv.holder.textview_from.setText(newti.getStartTimeString());
                tv.holder.textview_to.setText(newti.getEndTimeString());
            } else {
                Logg.v("end clicket");
                Logg.v("before: " + tv.time.getEndTimeString());
                newti.setEndTime((hourOfDay * 60) + minute);
                Logg.v("after: " + newti.getEndTimeString());
                tv.holder.textview_to.setText(newti.getEndTimeString());
                tv.holder.textview_from.setText(newti.getStartTimeString());
            }

            // newti is the same object as tv.time, so the setter has already changed the entry
            // inside dti.times.
            tv.time = newti;
            mData.changeTimeItem(tv.mDayTimeInstance.dti, tv.time, newti);
            for (int i = 0; i < tv.mDayTimeInstance.dti.times.size(); i++) {
                Logg.v(String.valueOf(i));
                Logg.v(tv.mDayTimeInstance.dti.times.get(i).getStartTimeString());
                Logg.v(tv.mDayTimeInstance.dti.times.get(i).getEndTimeString());
                Logg.v("--------------------");
            }

            // Logs every day and slot for debugging.
            for (int i = 0; i < mDayTimeItem.size(); i++) {
                DayTimeItem item = mDayTimeItem.get(i);
                Logg.v("Day Name:" + item.day.toLongString());
                for (int j = 0; j < item.times.size(); j++) {
                    TimeItem timeitem = item.times.get(j);
                    Logg.v("-----Day Time: s-" + timeitem.getStartTimeString() + " e-" + timeitem.getEndTimeString());
                }
            }

        }

    }

    /****************************** Manage Data ************************************/
    public class ManageData {
        public void addDayTime(DayTimeItem DTI) {
            mDayTimeItem.add(DTI);
        }

        public void loadData(BaseAutoCompleteTextView textview) {
            Tbl_Course tblcourse = new Tbl_Course(mActivity);
            ArrayList<String> lessonlist = tblcourse.SelectTitle();
            textview.setAdapter(lessonlist);
        }

        /**
         * Removes the entries whose day equals the unchecked day.
         */
        public void removeDayTime(enum_weekdays day) {
            for (int i = 0; i < mDayTimeItem.size(); i++) {
                if (mDayTimeItem.get(i).day.equals(day)) {
                    mDayTimeItem.remove(i);
                }
            }
        }

        /*
         * this method for Edit
         */
        public void fillForm(Course course) {
            // The first-run help and title come first; the day toggles are filled last.
            mCurrentCourse = course;
            editTextTitle.setText(course.title);
            editTextTeacherName.setText(course.teacher);
            editTextLocation.setText(course.room);
            setColorPickerBackground(course.color);
            // Replaces the passed course with the stored course of the same id, when there is one,
            // so its stored times are used; otherwise the passed course's own times are used.
            for (int i = 0; i < Tbl_Course.getCourseList(mContext).size(); i++) {
                Course c = Tbl_Course.getCourseList(mContext).get(i);
                if (c.id == course.id) {
                    course = c;
                }
            }
            ArrayList<CourseTime> coursetimes = new ArrayList<CourseTime>(course.getCoursetimes());
            // Clicks the toggles of the stored days; mMode is already EDIT_MODE here, so
            // addDayTime copies each day's slots from timelist.
            mHeader.FillDaysSelect(coursetimes);

        }


        public TimeItem addTimeItem(DayTimeItem dti) {

            TimeItem lastti;

            // A new slot starts at the last slot's end hour and lasts one hour with zero minutes:
            // a last slot of 9:30 to 10:45 gives 10:00 to 11:00.
            if (dti.times.size() > 0) {
                lastti = dti.times.get(dti.times.size() - 1);
            } else {
                // An empty day uses a default last slot of 6:00 to 7:00, so its first new slot is
                // 7:00 to 8:00.
                lastti = new TimeItem(6, 0, 7, 0);
            }
            TimeItem ti = new TimeItem(lastti.getHourEndTime(), 0, lastti.getHourEndTime() + 1, 0);
            dti.times.add(ti);
            return ti;
        }

        public void removeTimeItem(DayTimeItem dti, TimeItem item) {
            for (int i = 0; i < dti.times.size(); i++) {
                // Matches by equals and removes the matching entry from the shared list.
                if (dti.times.get(i).equals(item)) {
                    dti.times.remove(i);
                }

            }
        }


        public void changeTimeItem(DayTimeItem dti, TimeItem itemold, TimeItem itemnew) {

            for (int i = 0; i < dti.times.size(); i++) {
                if (dti.times.get(i).equals(itemold)) {
                    // Replaces the matching entry with the new item.
                    dti.times.set(i, itemnew);
                }

            }
        }

        /**
         * Flattens days by slots into CourseTime objects, each bound to the course, the day's
         * value and the slot's start and end minutes.
         */
        private void createCourseTimeList(Course Course) {
            for (int i = 0; i < mDayTimeItem.size(); i++) {
                DayTimeItem item = mDayTimeItem.get(i);
                for (int j = 0; j < item.times.size(); j++) {
                    TimeItem timeitem = item.times.get(j);
                    CourseTime ct = new CourseTime(Course, item.day.toValue(), timeitem.getStartTime(), timeitem.getEndTime());
                    mCourseTimeList.add(ct);

                }
            }
        }

        /**
         * Needs a title that passes Validate.isValidEmpty, a chosen color and at least one day
         * with a slot; if the title check fails it returns false without a toast from here.
         */
        public Boolean validate() {
            Validate.showerror = true;
            boolean res = false;

            if (Validate.isValidEmpty(editTextTitle)) {
                if (vColorPicker.getTag() != null) {

                    for (int i = 0; i < mDayTimeItem.size(); i++) {
                        DayTimeItem item = mDayTimeItem.get(i);
                        // Any day with a slot is enough; checked days without slots are allowed
                        // next to it.
                        if (item.times.size() > 0) {
                            res = true;
                        }
                    }
                    if (!res) {
                        ToastView.makeText(LessonInsertActivity.this, "ساعت درس را اضافه کنید.", ToastView.STYLE_ALERT).Show();
                    }

                } else {
                    ToastView.makeText(LessonInsertActivity.this, "لطفا یک رنگ اتنخاب کنید", ToastView.STYLE_ALERT).Show();

                    return false;
                }
            }

            return res;
        }

        public void insertAllDataToDB() {

            if (validate()) {
                String title = editTextTitle.getText().toString();
                String teacher = editTextTeacherName.getText().toString();
                String location = editTextLocation.getText().toString();
                // Falls back to the first palette color when no color tag is set.
                int color = UtilColor.colorChoice(mContext)[0];
                if (vColorPicker.getTag() != null) {
                    color = (Integer) vColorPicker.getTag();
                }
                courseItem = new Course(title, color, teacher, location, 1);
                createCourseTimeList(courseItem);
                // Insert and new-time modes create a course; edit mode reuses the stored id so the
                // update replaces that course and its times.
                if (mMode == INSERT_MODE || mMode == NEW_TIME_MODE) {
                    Tbl_Course.addToCourseList(mContext, courseItem, mCourseTimeList);

                } else if (mMode == EDIT_MODE) {
                    courseItem.id = mCurrentCourse.id;
                    Tbl_Course.updateCourseList(mContext, courseItem, mCourseTimeList);
                }
            }


        }

    }

    /**************************** OnClick Listerner *****************************/
    private class onTopPanelClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Save stores the course, then opens LessonViewActivity and closes this form; cancel
            // only closes the form.
            if (v.equals(btn_right)) {
                if (mData.validate()) {
                    mData.insertAllDataToDB();
                    Intent i = new Intent(mContext, LessonViewActivity.class);
                    startActivity(i);
                    finish();
                }
            } else if (v.equals(btn_left)) {
                finish();
            }

        }
    }

    @Override
    public void showHelp() {
        // Shown once: the ADD_NEW_DAY flag is set when the showcase is hidden, and nothing is
        // shown without a help target.
        Boolean isShowed = ShowcasePreferences.getBoolean(mContext, "ADD_NEW_DAY");

        if (!isShowed && mHelpButtonDay != null) {
            ShowcaseView.ConfigOptions configOptions = new ShowcaseView.ConfigOptions();
            String detail = "روزهای هفته را انتخاب و ساعت کلاس را تنظیم کنید .";
            ShowcaseView sv = ShowcaseView.insertShowcaseView(mHelpButtonDay, this, "افزودن ساعت درسی", detail, configOptions);
            sv.setOnShowcaseEventListener(new ShowcaseView.OnShowcaseEventListener() {
                @Override
                public void onShowcaseViewShow(ShowcaseView showcaseView) {
                }

                @Override
                public void onShowcaseViewHide(ShowcaseView showcaseView) {
                    ShowcasePreferences.setBoolean(mContext, "ADD_NEW_DAY", true);

                }
            });
        }
    }
}
