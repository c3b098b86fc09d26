/*
 * Settings screen that loads the saved reminder, gender, degree, place and city values into a
 * form, lets the user edit them, and on save writes them back and schedules or cancels the
 * matching alarms. onCreate builds the views through initView, whose last step,
 * ManageData.fillFormData, copies Settings.Current into the controls. The class-reminder toggles
 * act as one single-choice group through onCheckedChanged, which keeps the choice in
 * mSelectedTime. The save button in the top panel runs ManageData.isvalidate and then setSetting
 * before finishing. Tapping a gender button switches the app theme at once, and the city label is
 * filled either from a located position or from a picker dialog.
 */
package ir.ellarix.classplus.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.github.espiandev.showcaseview.ShowcaseView;

import ir.ellarix.classplus.R;
import ir.ellarix.classplus.alarm.CourseAlarm;
import ir.ellarix.classplus.alarm.EventAlarm;
import ir.ellarix.classplus.alarm.LastWeekAlarm;
import ir.ellarix.classplus.alarm.SilentAlarm;
import ir.ellarix.classplus.application.AppDrawableList;
import ir.ellarix.classplus.application.AppThemeManager;
import ir.ellarix.classplus.base.BaseActivity;
import ir.ellarix.classplus.base.BaseApplication;
import ir.ellarix.classplus.classes.Settings;
import ir.ellarix.classplus.classes.Validate;
import ir.ellarix.classplus.controls.Themed.ThemedEditText;
import ir.ellarix.classplus.controls.Themed.ThemedImageView;
import ir.ellarix.classplus.controls.Themed.ThemedRadioButton;
import ir.ellarix.classplus.controls.Themed.ThemedTextView;
import ir.ellarix.classplus.controls.Themed.ThemedToggleButton;
import ir.ellarix.classplus.dialogs.CityPickerDialog;
import ir.ellarix.classplus.dialogs.ProgressDialog;
import ir.ellarix.classplus.enumeration.enum_degree;
import ir.ellarix.classplus.enumeration.enum_gender;
import ir.ellarix.classplus.help.Help;
import ir.ellarix.classplus.help.ShowcasePreferences;
import ir.ellarix.classplus.listener.OnCityDismissListener;
import ir.ellarix.classplus.listener.OnProgressDismissListener;
import ir.ellarix.classplus.util.Logg;
import ir.ellarix.classplus.util.UtilLocation;
import ir.ellarix.classplus.util.UtilResource;
import ir.ellarix.classplus.util.UtilTheme;
import ir.ellarix.classplus.util.UtilUI;
import ir.ellarix.classplus.widget.ToastView;

public class SettingActivity extends BaseActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener, Help {

	ThemedTextView txv_setting_class_reminder;
	ThemedToggleButton tgl_setting_task_reminder,
			tgl_setting_weekend_reminder, tgl_setting_silent;
	LinearLayout ll_Setting_select_Time;
	RadioGroup rdo_select_gender, rdo_select_degree;
	ThemedRadioButton rdo_select_girl, rdo_select_boy, rdo_select_primary,
			rdo_select_highschool, rdo_select_univercity;
	ThemedEditText edtxt_student_info_place;
	private ThemedImageView img_student_info_location;
	private ThemedTextView txv_student_info_location;

	private ThemedTextView txv_title;

	/**
	 * The class-reminder toggle that is checked now, or null when none is; its Integer tag holds
	 * the minutes that setSetting stores as reminder_class_time.
	 */
	public ThemedToggleButton mSelectedTime;

	ManageData mData;

	/**
	 * Cleared when a location lookup starts and set by the progress dialog's dismiss listener; a
	 * found city name is written to the label only while this is false.
	 */
	Boolean isDismissOnLocaton = false;
	Boolean isCityFill = false;

	private LinearLayout root_setting_ll;

	@Override
	protected void onStart() {
		BaseApplication.getEasyTracker().activityStart(this);
		super.onStart();
	}

	@Override
	protected void onStop() {
		BaseApplication.getEasyTracker().activityStop(this);
		super.onStop();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_setting);
		mData = new ManageData();
		// initView must run before setIconDrawable, because that method draws on rdo_select_boy
		// and rdo_select_girl, which initView looks up.
		initView();
		showHelp();
		setIconDrawable();
		setTextTitle("\u062a\u0646\u0638\u06cc\u0645\u0627\u062a");

	}

	public void setTextTitle(String mTitle) {
		txv_title = (ThemedTextView) findViewById(R.id.activity_base_txv_title);
		txv_title.setText(mTitle);
	}

	@Override
	public void showHelp() {
		// The "SETTING" flag is written only when the showcase is hidden, so the help overlay
		// keeps coming back on each visit until the user has closed it once.
		Boolean isShowed = ShowcasePreferences.getBoolean(mContext, "SETTING");
		if (!isShowed) {
			ShowcaseView.ConfigOptions configOptions = new ShowcaseView.ConfigOptions();

			String title = "\u062a\u0646\u0638\u06cc\u0645\u0627\u062a \u0628\u0631\u0646\u0627\u0645\u0647";
			String detail = "\u06cc\u0627\u062f\u0622\u0648\u0631 \u0647\u0627\u06cc \u0645\u062e\u062a\u0644\u0641 \u0628\u0631\u0646\u0627\u0645\u0647 \u0627\u0632 \u0627\u06cc\u0646\u062c\u0627 \u0641\u0639\u0627\u0644 \u06cc\u0627 \u063a\u06cc\u0631 \u0641\u0639\u0627\u0644 \u0645\u06cc \u0634\u0648\u0646\u062f.";
			// Points the showcase at the weekend-reminder toggle.
			final ShowcaseView sv = ShowcaseView.insertShowcaseView(
					R.id.tgl_setting_weekend_reminder, this, title, detail,
					configOptions);

			sv.setOnShowcaseEventListener(new ShowcaseView.OnShowcaseEventListener() {

				@Override
				public void onShowcaseViewShow(ShowcaseView showcaseView) {

				}

				@Override
				public void onShowcaseViewHide(ShowcaseView showcaseView) {
					ShowcasePreferences.setBoolean(mContext, "SETTING", true);
				}
			});
		}
	}

	public void initView() {
		SetPanelButton();
		root_setting_ll = ((LinearLayout) findViewById(R.id.root_setting_ll));
		txv_setting_class_reminder = (ThemedTextView) findViewById(R.id.txv_setting_class_reminder);
		tgl_setting_task_reminder = (ThemedToggleButton) findViewById(R.id.tgl_setting_task_reminder);
		tgl_setting_weekend_reminder = (ThemedToggleButton) findViewById(R.id.tgl_setting_weekend_reminder);
		tgl_setting_silent = (ThemedToggleButton) findViewById(R.id.tgl_setting_silent);
		ll_Setting_select_Time = (LinearLayout) findViewById(R.id.ll_Setting_select_Time);
		rdo_select_gender = (RadioGroup) findViewById(R.id.rdo_select_gender);
		rdo_select_degree = (RadioGroup) findViewById(R.id.rdo_select_degree);
		rdo_select_girl = (ThemedRadioButton) findViewById(R.id.rdo_select_girl);
		rdo_select_boy = (ThemedRadioButton) findViewById(R.id.rdo_select_boy);
		rdo_select_primary = (ThemedRadioButton) findViewById(R.id.rdo_select_primary);
		rdo_select_highschool = (ThemedRadioButton) findViewById(R.id.rdo_select_highschool);
		rdo_select_univercity = (ThemedRadioButton) findViewById(R.id.rdo_select_univercity);

		edtxt_student_info_place = (ThemedEditText) findViewById(R.id.edtxt_student_info_place);

		img_student_info_location = (ThemedImageView) findViewById(R.id.img_student_info_location);
		txv_student_info_location = (ThemedTextView) findViewById(R.id.txv_student_info_location);

		// Each radio button carries its enum value as a tag. setSetting reads the value back from
		// the checked button's id, and fillFormData finds the button by its value.
		rdo_select_girl.setTag(enum_gender.girl);
		rdo_select_boy.setTag(enum_gender.boy);
		rdo_select_primary.setTag(enum_degree.primary);
		rdo_select_highschool.setTag(enum_degree.highschool);
		rdo_select_univercity.setTag(enum_degree.univercity);

		// Only the gender buttons get a click listener, because choosing one changes the theme at
		// once; the degree buttons are only read on save.
		rdo_select_girl.setOnClickListener(this);
		rdo_select_boy.setOnClickListener(this);

		UtilUI.setListener(this, img_student_info_location,
				txv_student_info_location);

		// Each child of ll_Setting_select_Time gets a minute tag that goes up by 15 with its
		// position: the first gets 15, the second 30, the third 45. It shows the same label
		// whether checked or not. The loop casts every child, so the layout must hold only
		// ThemedToggleButton children.
		int counter = 15;
		ThemedToggleButton view = null;
		for (int i = 0; i < ll_Setting_select_Time.getChildCount(); i++) {
			view = (ThemedToggleButton) ll_Setting_select_Time.getChildAt(i);
			view.setTag(counter);
			view.setTextOff(counter + "\n\r" + "\u062f\u0642\u06cc\u0642\u0647 \u0642\u0628\u0644");
			view.setTextOn(counter + "\n\r" + "\u062f\u0642\u06cc\u0642\u0647 \u0642\u0628\u0644");
			view.setText(counter + "\n\r" + "\u062f\u0642\u06cc\u0642\u0647 \u0642\u0628\u0644");
			counter += 15;
			// The listeners are set before fillFormData runs, so checking the saved time there
			// also goes through onCheckedChanged and fills mSelectedTime.
			view.setOnCheckedChangeListener(this);
		}

		txv_setting_class_reminder.setOnClickListener(this);

		mData.fillFormData();

	}

	/**
	 * Called again after each theme change so the panel buttons are rebuilt with the current
	 * theme.
	 */
	@Override
	public void SetPanelButton() {
		setupTopPanel("\u0630\u062e\u06cc\u0631\u0647", R.drawable.ic_tt_save, "\u0627\u0646\u0635\u0631\u0627\u0641",
				R.drawable.ic_tt_close_window,
				new onTopPanelClickListener());
	}

	private class onTopPanelClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// btn_right is the save button; if validation fails, nothing is saved and the screen
			// stays open.
			if (v.equals(btn_right)) {

				if (mData.isvalidate()) {
					mData.setSetting();
					finish();
				}
			} else if (v.equals(btn_left)) {
				// Cancel resets the theme through AppThemeManager.setDefaultTheme and closes
				// without calling setSetting.
				AppThemeManager.setDefaultTheme();
				SettingActivity.this.finish();
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton pButtonView, boolean pIsChecked) {
		ThemedToggleButton view = null;
		// Cleared first, so unchecking the selected toggle leaves mSelectedTime null, and
		// setSetting then saves the class reminder as off.
		mSelectedTime = null;
		if (pIsChecked) {
			// Makes the toggles act as a single-choice group. Unchecking the other toggles calls
			// back into this method with false, which returns at once. Then the tapped button is
			// checked again and kept as mSelectedTime.
			for (int i = 0; i < ll_Setting_select_Time.getChildCount(); i++) {
				view = (ThemedToggleButton) ll_Setting_select_Time.getChildAt(i);
				view.setChecked(false);
			}
			pButtonView.setChecked(true);
			if (pButtonView instanceof ThemedToggleButton)
				mSelectedTime = (ThemedToggleButton) pButtonView;
		} else {
			return;
		}
	}

	public void setIconDrawable() {
		int altcolor;
		int color;
		Drawable icon_boy_setting = mContext.getResources().getDrawable(
				R.drawable.icon_boy_setting);
		Drawable icon_girl_setting = mContext.getResources().getDrawable(
				R.drawable.icon_girl_setting);
		// Refreshes AppDrawableList.color_drawable from the current theme before it is turned into
		// a color.
		AppDrawableList.updatefromAppTheme();
		color = UtilResource.getApplication_Color_From_Name(mContext,
				AppDrawableList.color_drawable);
		altcolor = Color.parseColor("#ffffff");

		// The icon of the gender that matches the current theme is drawn white, and the other is
		// tinted with the theme color. In the boy theme, for example, the girl icon takes the
		// theme color.
		if (AppThemeManager.isBoy()) {
			UtilTheme.setColorToDrawable(icon_girl_setting, color);
			UtilTheme.setColorToDrawable(icon_boy_setting, altcolor);
		} else {
			UtilTheme.setColorToDrawable(icon_girl_setting, altcolor);
			UtilTheme.setColorToDrawable(icon_boy_setting, color);
		}

		rdo_select_boy.setCompoundDrawablesWithIntrinsicBounds(null,
				icon_boy_setting, null, null);
		rdo_select_girl.setCompoundDrawablesWithIntrinsicBounds(null,
				icon_girl_setting, null, null);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Switches the theme, then redraws the drawables, the gender icons and the top panel so
		// the screen shows the new theme without being restarted.
		case R.id.rdo_select_girl:
			AppThemeManager.setCurrentTheme(R.style.AppTheme_Girl);
			updateDrawable();
			setIconDrawable();
			SetPanelButton();
			break;
		case R.id.rdo_select_boy:
			AppThemeManager.setCurrentTheme(R.style.AppTheme_Boy);
			updateDrawable();
			setIconDrawable();
			SetPanelButton();
			break;

		// Starts a location lookup and shows a progress dialog while it runs. The city label
		// changes only if a non-empty name is found and the dialog has not reported a dismiss.
		case R.id.img_student_info_location:
			Logg.v("location");
			final ProgressDialog pdialog = new ProgressDialog(mContext);
			pdialog.setOnDismissListener(new OnProgressDismissListener() {

				@Override
				public void onDismiss(Boolean bool) {
					isDismissOnLocaton = true;
				}
			});
			final UtilLocation utillication = new UtilLocation(mContext);
			utillication.getLocation(new UtilLocation.OnLocationListener() {

				@Override
				public void onStart() {

					// Resets the dismiss flag for this lookup before the dialog is shown.
					isDismissOnLocaton = false;
					ToastView
							.makeText(SettingActivity.this,
									"\u062f\u0631 \u062d\u0627\u0644 \u062c\u0633\u062a\u062c\u0648\u06cc \u0634\u0647\u0631", ToastView.STYLE_INFO)
							.Show();
					pdialog.show();
				}

				@Override
				public void onFinish(Location location) {
					// Closes the progress dialog first, then turns the location into a city name
					// with findCityName.
					pdialog.dismiss();

					String cityname = utillication.findCityName(location);
					if (cityname != "" && !isDismissOnLocaton) {
						txv_student_info_location.setText(cityname);

					}
					isCityFill = true;

				}

				@Override
				public void onError() {
					ToastView.makeText(SettingActivity.this, "\u062e\u0637\u0627 \u062f\u0631 \u062c\u0633\u062a\u062c\u0648\u06cc \u0634\u0647\u0631",
							ToastView.STYLE_ALERT).Show();
				}
			});

			break;
		// The city label can also be set by hand; the name the picker reports on dismiss is
		// written straight to the label.
		case R.id.txv_student_info_location:
			CityPickerDialog dialog = new CityPickerDialog(mContext);
			dialog.setOnDismissListener(new OnCityDismissListener() {
				public void onDismiss(String pCityName) {
					txv_student_info_location.setText(pCityName);
					isCityFill = true;
				}
			});
			dialog.show();

			break;

		default:
			break;
		}

	}

	/**
	 * Moves data between the form controls and the shared Settings.Current object, in both
	 * directions.
	 */
	public class ManageData {
		public Boolean isvalidate() {

			// Turns on Validate's static showerror flag before the check. If the place field fails
			// Validate.isValidEmpty, an alert toast is shown and false is returned.
			Validate.showerror = true;
			Boolean b = true;
			if (Validate.isValidEmpty(edtxt_student_info_place)) {
				b = true;
			} else {
				ToastView
						.makeText(SettingActivity.this,
								"\u0644\u0637\u0641\u0627 \u0646\u0627\u0645 \u0645\u062d\u0644 \u062a\u062d\u0635\u06cc\u0644 \u0631\u0627 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f.",
								ToastView.STYLE_ALERT).Show();
				b = false;
				return b;
			}
			return b;
		}

		public void setSetting() {
			// The class reminder counts as on only when a time toggle is selected. There is no
			// separate switch for it.
			Settings.Current.reminder_class = mSelectedTime != null;
			Settings.Current.reminder_task = tgl_setting_task_reminder
					.isChecked();
			Settings.Current.silent_phone = tgl_setting_silent.isChecked();
			Settings.Current.reminder_weekend = tgl_setting_weekend_reminder
					.isChecked();

			// With no toggle selected, reminder_class_time keeps its earlier value.
			if (mSelectedTime != null)
				Settings.Current.reminder_class_time = (Integer) mSelectedTime
						.getTag();

			// Gender and degree are read from the tag of each group's checked radio button, so
			// each group needs a checked button here.
			int id_select_gender = rdo_select_gender
					.getCheckedRadioButtonId();
			Settings.Current.student_gender = (enum_gender) findViewById(
					id_select_gender).getTag();
			int id_select_degree = rdo_select_degree
					.getCheckedRadioButtonId();
			Settings.Current.student_degree = (enum_degree) findViewById(
					id_select_degree).getTag();
			String schoolname = edtxt_student_info_place.getText().toString();
			Settings.Current.student_place_name = schoolname;
			Settings.Current.student_city = txv_student_info_location.getText().toString();

			// The settings are saved first, then each of the four alarms is set or cancelled to
			// match its flag. For example, with the 30-minute toggle selected,
			// CourseAlarm.setAlarm is called with 30.
			Settings.getSetting(mContext).SaveCurrentSetting();

			if (Settings.Current.reminder_class) {
				CourseAlarm.setAlarm(mContext, Settings.Current.reminder_class_time);
			} else {
				CourseAlarm.cancelAlarm(mContext);
			}

			if (Settings.Current.reminder_task) {
				EventAlarm.setAlarm(mContext, 0);

			} else {

				EventAlarm.cancelAlarm(mContext);

			}

			if (Settings.Current.silent_phone) {
				SilentAlarm.setAlarm(mContext);

			} else {
				SilentAlarm.cancelAlarm(mContext);
			}

			if (Settings.Current.reminder_weekend) {
				LastWeekAlarm.setAlarm(mContext);

			} else {
				LastWeekAlarm.cancelAlarm(mContext);
			}

		}
		public void fillFormData() {
			edtxt_student_info_place.setText(Settings.Current.student_place_name);
			txv_student_info_location.setText(Settings.Current.student_city);

			tgl_setting_task_reminder.setChecked(Settings.Current.reminder_task);
			tgl_setting_silent.setChecked(Settings.Current.silent_phone);
			tgl_setting_weekend_reminder.setChecked(Settings.Current.reminder_weekend);
			// The saved minutes are used to find the toggle whose tag is equal to them; if no
			// toggle has that tag, none is checked.
			if (Settings.Current.reminder_class) {
				ThemedToggleButton selected_time = (ThemedToggleButton) ll_Setting_select_Time.findViewWithTag(Settings.Current.reminder_class_time);
				if (selected_time != null) {
					selected_time.setChecked(true);
				}
			}
			
			// findViewWithTag matches the saved enum value against the tags set in initView; if
			// nothing matches, the group is left unchecked.
			ThemedRadioButton selected_gender = (ThemedRadioButton) rdo_select_gender.findViewWithTag(Settings.Current.student_gender);
			  
			  if(selected_gender!=null)
			  selected_gender.setChecked(true);
			  
			  ThemedRadioButton
			  selected_degree = (ThemedRadioButton)
			  rdo_select_degree.findViewWithTag
			  (Settings.Current.student_degree);
			 
			 if(selected_degree!=null) selected_degree.setChecked(true);
			 
		}

	}
	

}
