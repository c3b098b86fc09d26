/*
 * Runs a form that creates or edits one task record of three kinds (event, exam or homework),
 * stored through Tbl_Task, with its course taken from Tbl_Course. onCreate finds the views, then
 * initField builds a ManageData holding the current moment and fills the course, date and time
 * labels, then getIntentExtera picks edit mode and loads the stored task into the form. The radio
 * group drives ChangeState, which sets field visibility and the type used later; the date, time,
 * course and file pickers write into mData.Date, mSelectCourse and the tag of tv_filename. Saving
 * runs ManageData.Validate, then InsertData inserts or updates the row, and the activity opens
 * EventViewActivity and finishes.
 */
package ir.ellarix.classplus.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.format.Time;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.datetimepicker.time.RadialPickerLayout;
import com.android.datetimepicker.time.TimePickerDialog;
import com.ipaulpro.afilechooser.FileChooserActivity;
import com.ipaulpro.afilechooser.utils.FileUtils;

import ir.ellarix.classplus.R;
import ir.ellarix.classplus.base.BaseActivity;
import ir.ellarix.classplus.base.BaseApplication;
import ir.ellarix.classplus.classes.Settings;
import ir.ellarix.classplus.classes.Validate;
import ir.ellarix.classplus.controls.BaseButton;
import ir.ellarix.classplus.controls.BaseEditText;
import ir.ellarix.classplus.controls.BaseTextView;
import ir.ellarix.classplus.controls.BaseToggleButton;
import ir.ellarix.classplus.controls.Themed.ThemedRadioButton;
import ir.ellarix.classplus.controls.Themed.ThemedTextView;
import ir.ellarix.classplus.database.Tbl_Course;
import ir.ellarix.classplus.database.Tbl_Task;
import ir.ellarix.classplus.dialogs.LessonPickerDialog;
import ir.ellarix.classplus.dialogs.PersianDatePickerDialog;
import ir.ellarix.classplus.entity.Course;
import ir.ellarix.classplus.entity.Task;
import ir.ellarix.classplus.enumeration.enum_degree;
import ir.ellarix.classplus.enumeration.enum_eventtype;
import ir.ellarix.classplus.item.DayTimeItem;
import ir.ellarix.classplus.listener.OnLessonDismissListener;
import ir.ellarix.classplus.listener.OnPesianDateDismissListener;
import ir.ellarix.classplus.persian.PersianCalendar;
import ir.ellarix.classplus.util.Logg;
import ir.ellarix.classplus.widget.ToastView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

/**
 * Handles the attachment button and the date label directly; every other view gets its own
 * listener class.
 */
public class EventInsertActivity extends BaseActivity implements View.OnClickListener {

	final Activity activityForButton = this;
	// Responsible for the event type
	enum_eventtype mCurrentState;

	// Main members of the UI
	LinearLayout ll_container;
	private LinearLayout ll_atachfile;
	RadioGroup radioEventGroup;
	RadioButton radioEventButton;
	EditText etxtTitle;
	TextView tv_filename;
	BaseTextView txtDate, txtTime;
	BaseEditText etxtDesc, etxtLocation, etxtGrade;
	BaseToggleButton tgbtnHomeWork, tgbtnExam, tgbtnEvent;
	BaseButton btn_attachment;
	ImageView img_del;
	ThemedTextView LessonList;
	private ThemedTextView txv_title;

	private FragmentActivity mActivity;

	private PersianCalendar mSelectedDate;

	/** Selected lesson */
	Course mSelectCourse;
	/**
	 * Loaded once in setViewValue; LessonSelectListener only opens the course picker when this
	 * list is non-empty.
	 */
	ArrayList<Course> lessonlist;
	/**
	 * Created on the first tap of the time label and reused after that, with its start time reset
	 * on each later tap.
	 */
	private TimePickerDialog mStartTimePickerDialog;
	/**
	 * Set in getIntentExtera; InsertData uses it to choose between updating mCurrentTask and
	 * inserting a new Task.
	 */
	private boolean mIsEditMode;

	/**
	 * Data class that is holding our form data
	 */
	ManageData mData;

	/** Intent extra key holding the id of the task to edit */
	public static final String KEY_EDIT = "Edit";

	/**
	 * Only results carrying this request code are handled in onActivityResult.
	 */
	private static final int REQUEST_CODE = 6384; // onActivityResult request

	/** Holds the time view than should perform action on time dialog dismiss */
	BaseTextView mViewSelectTimeDialog;

	private final int REQUEST_CODE_PICK_DIR = 1;
	private final int REQUEST_CODE_PICK_FILE = 2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before setTextTitle, which looks up its title view inside this
		// layout.
		super.setContentView(R.layout.activity_event_insert);
		setTextTitle("\u0627\u0641\u0632\u0648\u062f\u0646 \u0648 \u0648\u06cc\u0631\u0627\u06cc\u0634 \u0648\u0638\u0627\u06cc\u0641");

		mActivity = this;

		// Order matters: initField and getIntentExtera write into views that initView has just
		// found, and getIntentExtera overwrites the defaults that initField sets.
		initView();
		initField();
		getIntentExtera();
	}

	public void setTextTitle(String mTitle) {
		// The view is looked up again on every call, so this works before initView has run.
		txv_title = (ThemedTextView) findViewById(R.id.activity_base_txv_title);
		txv_title.setText(mTitle);

	}

	private void getIntentExtera() {
		if (getIntent().getExtras() != null) {
			int task_id = getIntent().getExtras().getInt(KEY_EDIT, -1);
			// Any extras bundle switches to edit mode, even one without KEY_EDIT, in which case -1
			// is the id passed to SelectById.
			mIsEditMode = true;
			Tbl_Task tbltask = new Tbl_Task(this);
			mData.fillForm(tbltask.SelectById(task_id));
			// The attachment row is hidden only when the loaded task has no file path; otherwise
			// setData has already filled in the name and File tag.
			if (mData.mCurrentTask.attach == null) {
				deleteAttachFileUi();
			}
		} else {
			mIsEditMode = false;
			deleteAttachFileUi();
		}
		// In edit mode setData has already applied the stored type through
		// ClickListener.setChecked, so only new records are forced to start as Event.
		if (mIsEditMode == false)
			ChangeState(enum_eventtype.Event);
	}

	private void initField() {
		mData = new ManageData();
		// The form date starts at the current moment, so a new task defaults to now; setViewValue
		// reads mData.Date and needs it set first.
		PersianCalendar mSelectedDate = new PersianCalendar();
		mSelectedDate.setTimeInMillis(System.currentTimeMillis());
		mData.Date = mSelectedDate;
		setViewValue();
	}

	/**
	 * Initialize the views of our layout, at this state, just finding the views
	 * is enough
	 */
	public void initView() {

		setupTopPanel("\u0630\u062e\u06cc\u0631\u0647", R.drawable.ic_tt_save,
				"\u0627\u0646\u0635\u0631\u0627\u0641", R.drawable.ic_tt_close_window,
				new onTopPanelClickListener());

		ll_container = (LinearLayout) findViewById(R.id.ll_eventitem_container);

		radioEventGroup = (RadioGroup) findViewById(R.id.radio_event);
		etxtTitle = (BaseEditText) findViewById(R.id.etxt_event_title);
		// dialog_lesson
		LessonList = (ThemedTextView) findViewById(R.id.dialog_lesson);
		txtDate = (BaseTextView) findViewById(R.id.txt_event_date);
		txtTime = (BaseTextView) findViewById(R.id.txt_event_time);
		etxtDesc = (BaseEditText) findViewById(R.id.etxt_event_desc);
		etxtGrade = (BaseEditText) findViewById(R.id.etxt_event_grade);
		etxtLocation = (BaseEditText) findViewById(R.id.etxt_event_location);
		btn_attachment = (BaseButton) findViewById(R.id.btn_event_attachment);
		ll_atachfile = (LinearLayout) findViewById(R.id.ll_atachfile);
		tv_filename = (TextView) findViewById(R.id.tv_file_name);
		img_del = (ImageView) findViewById(R.id.img_attach_delete_time);
		img_del.setOnClickListener(new DeleteAttachment());
		tv_filename.setOnClickListener(new OpenFileClickListener());
		setViewListener();
		checkIsDegree(enum_eventtype.Event);
	}

	/**
	 * The location field only appears for university students, and never for homework; every other
	 * degree hides it whatever the type.
	 */
	private void checkIsDegree(enum_eventtype eventtype) {
		if (Settings.Current.student_degree == enum_degree.univercity) {
			if (eventtype != enum_eventtype.HomeWork)
				etxtLocation.setVisibility(View.VISIBLE);
			else
				etxtLocation.setVisibility(View.GONE);
		} else {
			etxtLocation.setVisibility(View.GONE);
		}
	}

	/**
	 * Clearing the tag matters because InsertData stores the attachment path from this tag, and a
	 * null tag saves the attachment as null.
	 */
	public void deleteAttachFileUi() {
		tv_filename.setText("");
		tv_filename.setTag(null);
		ll_atachfile.setVisibility(View.GONE);
	}

	public void setViewListener() {
		btn_attachment.setOnClickListener(this);
		txtDate.setOnClickListener(this);
		txtTime.setOnClickListener(new TimeClickListener());
		// Only the checked-change listener does any work; the click handler in ClickListener is
		// empty.
		radioEventGroup.setOnClickListener(new ClickListener());
		radioEventGroup.setOnCheckedChangeListener(new ClickListener());
		LessonList.setOnClickListener(new LessonSelectListener());
	}

	public void setViewValue() {
		Tbl_Course tblcourse = new Tbl_Course(this);
		lessonlist = tblcourse.Select();
		// The first stored course is preselected. With no courses, mSelectCourse stays null, so
		// Validate later rejects exams and homework.
		if (lessonlist.size() > 0) {
			mSelectCourse = lessonlist.get(0);
			LessonList.setText(mSelectCourse.title);
		} else {
			ToastView.makeText(this, "\u062f\u0631\u0633\u06cc \u062b\u0628\u062a \u0646\u0634\u062f\u0647.", ToastView.STYLE_ALERT)
					.Show();
			LessonList.setText("\u062f\u0631\u0633\u06cc \u062b\u0628\u062a \u0646\u0634\u062f\u0647.");
		}
		mData.Date.setTimeZone(TimeZone.getDefault());
		txtDate.setText(mData.Date.getPersianLongDate());
		setTimeText();

	}

	/**
	 * Formats the hour on a 24-hour clock, e.g. 2:05 pm gives "14:05"; TimeClickListener later
	 * parses this label text to seed the time picker.
	 */
	private void setTimeText() {
		SimpleDateFormat dateformat = new SimpleDateFormat("HH:mm");
		String Time = dateformat.format(mData.Date.getTime());
		txtTime.setText(Time);
		txtTime.setTag(Time);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_event_attachment) {
			showChooser();
		} else if (v.getId() == R.id.txt_event_date) {
			PersianDatePickerDialog dialog = new PersianDatePickerDialog(this,
					R.style.BaseDialog);

			dialog.setOnPesianDateDismissListener(new OnPesianDateDismissListener() {

				@Override
				public void onDismiss(PersianCalendar aPersianCalendar) {
					// Only the year, month and day are copied, so a time picked earlier in
					// mData.Date is kept.
					mData.Date.set(PersianCalendar.YEAR,
							aPersianCalendar.get(PersianCalendar.YEAR));
					mData.Date.set(PersianCalendar.MONTH,
							aPersianCalendar.get(PersianCalendar.MONTH));
					mData.Date.set(PersianCalendar.DAY_OF_MONTH,
							aPersianCalendar.get(PersianCalendar.DAY_OF_MONTH));
					setDateTextValue();
				}
			});
			dialog.show();
			dialog.setDate(mData.Date);
		}
	}

	private void setDateTextValue() {
		txtDate.setText(mData.Date.getPersianLongDate());
	}

	/**
	 * Define the OnTimeSetListener
	 */
	public class TimeListener implements TimePickerDialog.OnTimeSetListener {

		@Override
		public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
			// Zero-padded like setTimeText, so 9 and 5 give "09:05". The tag set by setTimeText is
			// not changed here.
			txtTime.setText(String.format("%02d:%02d", hourOfDay, minute));
			// Only the hour and minute change, so a date picked earlier is kept. InsertData later
			// reads the combined value with getTimeInMillis.
			mData.Date.set(mData.Date.HOUR_OF_DAY, hourOfDay);
			mData.Date.set(mData.Date.MINUTE, minute);
			mData.Date.getTimeMillis();
		}
	}

	@Override
	protected void onResumeFragments() {
		super.onResumeFragments();
	}

	/**
	 * Opens the file chooser for a result; if no activity can handle the intent, the exception is
	 * dropped and nothing happens.
	 */
	private void showChooser() {
		Intent intent = new Intent(mContext, FileChooserActivity.class);
		try {
			startActivityForResult(intent, REQUEST_CODE);
		} catch (ActivityNotFoundException e) {
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logg.v("Attach File");
		super.onActivityResult(requestCode, resultCode, data);
		Logg.v("Attach File onActivityResult");
		switch (requestCode) {
		case REQUEST_CODE:
			// If the file selection was successful
			if (resultCode == RESULT_OK) {
				// A result with no data is ignored, which leaves any earlier attachment in place.
				if (data != null) {
					// Get the URI of the selected file
					final Uri uri = data.getData();

					try {
						// Get the file path from the URI
						final File file = FileUtils.getFile(uri);
						ToastView.makeText(this, "\u0641\u0627\u06cc\u0644 \u0627\u0646\u062a\u062e\u0627\u0628 \u0634\u062f\u0647: " + file.getName(),
								ToastView.STYLE_CONFIRM).Show();
						ll_atachfile.setVisibility(View.VISIBLE);
						tv_filename.setText(file.getName());
						// The File object kept in the tag is the attachment's only state.
						// OpenFileClickListener and InsertData both read it from here.
						tv_filename.setTag(file);

					} catch (Exception e) {
						Logg.v(e.getMessage());
						ToastView.makeText(this, "\u062e\u0637\u0627 \u062f\u0631 \u0627\u0646\u062a\u062e\u0627\u0628 \u0641\u0627\u06cc\u0644", ToastView.STYLE_ALERT).Show();
					}
				}
			}
			break;
		}
	}

	public class ClickListener implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
		@Override
		public void onClick(View v) {

		}

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Reads the checked id back from the group rather than the checkedId argument; an id
			// that matches none of the three buttons leaves the state as it was.
			int resid = radioEventGroup.getCheckedRadioButtonId();
			radioEventButton = (RadioButton) findViewById(resid);
			if (resid == R.id.radio_event_event) {
				ChangeState(enum_eventtype.Event);
			} else if (resid == R.id.radio_event_exam) {
				ChangeState(enum_eventtype.Exam);
			} else if (resid == R.id.radio_event_homework) {
				ChangeState(enum_eventtype.HomeWork);
			}
			Logg.v(radioEventButton.getText().toString());
		}

		/**
		 * Checks the matching button and also calls ChangeState directly, so the layout follows
		 * the type even when the button was already checked and no change event fires.
		 */
		public void setChecked(RadioGroup group, enum_eventtype eventtype) {
			if (eventtype == enum_eventtype.Event) {
				ThemedRadioButton view = (ThemedRadioButton) group
						.findViewById(R.id.radio_event_event);
				view.setChecked(true);
				ChangeState(eventtype);
			} else if (eventtype == enum_eventtype.Exam) {
				ThemedRadioButton view = (ThemedRadioButton) group
						.findViewById(R.id.radio_event_exam);
				view.setChecked(true);
				ChangeState(eventtype);
			} else if (eventtype == enum_eventtype.HomeWork) {
				ThemedRadioButton view = (ThemedRadioButton) group
						.findViewById(R.id.radio_event_homework);
				view.setChecked(true);
				ChangeState(eventtype);
			}
		}

	}

	/**
	 * Handle the views that need to be shown and hidden for the selected
	 * event type
	 * 
	 * @param eventtype
	 *            this is an enum_eventtype that let us to know which type is
	 *            selected
	 */
	public void ChangeState(enum_eventtype eventtype) {
		// mCurrentState is what Validate, InsertData and the save intent read, so every type
		// change must pass through here.
		mCurrentState = eventtype;
		if (eventtype == enum_eventtype.Event) {

			// An event hides the course and grade fields, an exam shows everything, and homework
			// hides the location; checkIsDegree may then hide the location again.
			hideView(ll_container, LessonList, etxtGrade);
			etxtLocation.setHint("\u0645\u062d\u0644 \u0631\u062e\u062f\u0627\u062f");
		} else if (eventtype == enum_eventtype.Exam) {
			// Passing null makes the varargs array itself null, which hideView guards against, so
			// nothing is hidden.
			hideView(ll_container, null);
			etxtLocation.setHint("\u0645\u062d\u0644 \u0627\u0645\u062a\u062d\u0627\u0646");
		} else if (eventtype == enum_eventtype.HomeWork) {
			hideView(ll_container, etxtLocation);
		}
		checkIsDegree(eventtype);
	}

	/**
	 * this class handle the visibility of views which is placed in the given
	 * parrent layout.
	 * 
	 * @param parrent
	 *            the parent {@link ViewGroup} (or layout) that is include the
	 *            views
	 * @param views
	 *            views that we need to hide
	 */
	public void hideView(ViewGroup parrent, View... views) {
		// First makes every child of the container visible except the attachment row, whose
		// visibility is set only by the attachment logic, then hides the listed views.
		for (int i = 0; i < parrent.getChildCount(); i++) {
			View view = parrent.getChildAt(i);
			if (view.getId() != R.id.ll_atachfile) {
				view.setVisibility(View.VISIBLE);
			}
		}
		if (views != null) {
			for (int i = 0; i < views.length; i++) {
				views[i].setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onResume() {
		// Re-applies the location rule from Settings.Current on every resume, using the type that
		// is currently selected.
		checkIsDegree(mCurrentState);
		super.onResume();
	}

	@Override
	protected void onStart() {
		BaseApplication.getEasyTracker().activityStart(this); // Google Analytics
		super.onStart();
	}

	@Override
	protected void onStop() {
		BaseApplication.getEasyTracker().activityStop(this); // Google Analytics
		super.onStop();
	}

	/**
	 * Copies src to dst in 1024-byte chunks until read returns zero or -1, then closes both
	 * streams.
	 */
	public void copy(File src, File dst) throws IOException {
		InputStream in = new FileInputStream(src);
		OutputStream out = new FileOutputStream(dst);
		byte[] buf = new byte[1024];
		while (true) {
			int len = in.read(buf);
			if (len <= 0) {
				in.close();
				out.close();
				return;
			}
			out.write(buf, 0, len);
		}
	}

	class OpenFileClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			OpenSelectedFile();
		}

		private void OpenSelectedFile() {
			// Nothing happens when no file is attached. A stored path whose file no longer exists
			// gives an alert toast instead of a view intent.
			if (tv_filename.getTag() != null) {
				File file2open = (File) tv_filename.getTag();
				if (file2open.exists()) {
					Intent myIntent = new Intent();
					myIntent.setAction(Intent.ACTION_VIEW);
					// The wildcard MIME type leaves it to the system to choose which app opens the
					// file.
					myIntent.setDataAndType(Uri.fromFile(file2open), "*/*");
					startActivity(myIntent);
				} else {
					ToastView.makeText(EventInsertActivity.this,
							"\u0641\u0627\u06cc\u0644 \u0645\u0648\u062c\u0648\u062f \u0646\u06cc\u0633\u062a...", ToastView.STYLE_ALERT).Show();
				}
			}
		}
	}

	class DeleteAttachment implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			deleteAttachFileUi();
		}
	}

	class LessonSelectListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The dialog is built on every tap, but it is only shown when courses exist; otherwise
			// an alert toast appears.
			LessonPickerDialog dialog = new LessonPickerDialog(mContext);
			dialog.setOnDismissListener(new OnLessonDismissListener() {

				@Override
				public void onDismiss(Course lesson) {
					// The picked course replaces mSelectCourse, which Validate and InsertData
					// read.
					mSelectCourse = lesson;
					LessonList.setText(mSelectCourse.title);
				}
			});
			if (lessonlist.size() > 0) {
				dialog.show();
			} else {
				ToastView.makeText(EventInsertActivity.this, "\u062f\u0631\u0633\u06cc \u062b\u0628\u062a \u0646\u0634\u062f\u0647.",
						ToastView.STYLE_ALERT).Show();
			}
		}

	}

	private class onTopPanelClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {

			// btn_right and btn_left are the panel buttons set up by setupTopPanel in initView:
			// the right one saves and the left one closes without saving.
			if (v.equals(btn_right)) {
				if (mData.Validate()) {
					mData.InsertData();
					Intent intent = new Intent(mContext, EventViewActivity.class);
					// The saved type's toValue() is passed under the key SELECTED to
					// EventViewActivity before this form finishes.
					intent.putExtra("SELECTED", mCurrentState.toValue());
					startActivity(intent);
					finish();
				}
			} else if (v.equals(btn_left)) {
				finish();
			}

		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Class that handle our form validation and data manipulation
	 * 
	 */
	public class ManageData {
		public String title;
		public String Desc;
		public String Location;
		public int Grade;
		public PersianCalendar Date;
		public Course Course;
		public enum_eventtype mEventType;
		/**
		 * Set only by fillForm in edit mode, and reused by InsertData so the update hits the same
		 * task.
		 */
		public Task mCurrentTask;
		public String Attach = "";

		/**
		 * Get the fields value and store. lesson object is already got stored
		 * after it fetched from database.
		 */
		public void getData() {
			title = etxtTitle.getText().toString();
			Desc = etxtDesc.getText().toString();
			String grade = etxtGrade.getText().toString();
			try {
				Grade = Integer.valueOf(grade);
			} catch (Exception e) {
				Grade = -1;
			}
			Location = etxtLocation.getText().toString();
			Course = mSelectCourse;
		}

		/**
		 * Set the given data into their views
		 * 
		 * @param task
		 */
		public void setData(Task task) {
			etxtTitle.setText(task.title);
			etxtDesc.setText(task.description);
			// A grade of -1 means no grade, so the field is left empty.
			if (task.grade != -1) {
				etxtGrade.setText(task.grade + "");
			}
			etxtLocation.setText(task.room);
			// Setting the radio button also runs ChangeState, so the field visibility matches the
			// stored type.
			new ClickListener().setChecked(radioEventGroup,
					enum_eventtype.getFromValue(task.type));
			if (task.attach != "" && task.attach != null) {
				File file = new File(task.attach);
				tv_filename.setText(file.getName());
				tv_filename.setTag(file);
			}
			// The stored millis replace both the date and the time of the form, and
			// setDateTextValue and setTimeText then refresh both labels from it.
			Date.setTimeInMillis(task.task_date);
			mSelectCourse = task.course;
			// A task saved without a course leaves the course label at the default that
			// setViewValue set.
			if (mSelectCourse != null)
				LessonList.setText(mSelectCourse.title);
			setDateTextValue();
			setTimeText();
		}

		/***
		 * get the given data and set into the form
		 * 
		 * @param task
		 */
		public void fillForm(Task task) {
			mData.mCurrentTask = task;
			setData(task);
		}

		/**
		 * this method take care of all form validations
		 * 
		 * @return true if all the values are validated
		 */
		public boolean Validate() {
			Validate.showerror = true;
			if (mCurrentState == enum_eventtype.Event) {

			} else if (mCurrentState == enum_eventtype.Exam) {
				if (!Validate.isValidVlaue(etxtGrade, 0, 20))
					return false;
				if (mSelectCourse == null) {
					ToastView.makeText(EventInsertActivity.this, "\u062f\u0631\u0633\u06cc \u062b\u0628\u062a \u0646\u0634\u062f\u0647",
							ToastView.STYLE_ALERT).Show();
					return false;
				}
			} else if (mCurrentState == enum_eventtype.HomeWork) {
				if (mSelectCourse == null) {
					ToastView.makeText(EventInsertActivity.this, "\u062f\u0631\u0633\u06cc \u062b\u0628\u062a \u0646\u0634\u062f\u0647",
							ToastView.STYLE_ALERT).Show();
					return false;
				}
				if (!Validate.isValidVlaue(etxtGrade, 0, 20))
					return false;
			}

			if (Validate.isValidEmpty(etxtTitle))
				return true;
			else
				return false;

		}

		/**
		 * add to database class base on the UI
		 */
		public void InsertData() {
			Tbl_Task tbl_task = new Tbl_Task(mContext);
			Task task = new Task();
			if (mIsEditMode) {
				task = mCurrentTask;
			}
			Course course = mSelectCourse;
			getData();

			if (mCurrentState == enum_eventtype.Event) {
				task.setTitle(title);
				task.setDescription(Desc);
				task.setCourse(course);
				// Events always store grade -1, whatever the hidden grade field holds.
				task.setGrade(-1);
				task.setTask_date(Date.getTimeInMillis());
				task.setRoom(Location);
			} else if (mCurrentState == enum_eventtype.Exam) {
				task.setTitle(title);
				task.setDescription(Desc);
				task.setGrade(Grade);
				task.setCourse(course);
				task.setTask_date(Date.getTimeInMillis());
				task.setRoom(Location);
			} else if (mCurrentState == enum_eventtype.HomeWork) {
				task.setTitle(title);
				task.setDescription(Desc);
				task.setCourse(course);
				task.setGrade(Grade);
				task.setTask_date(Date.getTimeInMillis());
			}
			if (tv_filename.getTag() != null) {
				File file = (File) tv_filename.getTag();
				task.setAttach(file.getAbsolutePath());
			} else {
				task.setAttach(null);
			}
			// The type is taken from mCurrentState, so it always matches the radio button selected
			// at save time.
			task.setType(mCurrentState.toValue());
			if (!mIsEditMode)
				tbl_task.Insert(task);
			else
				tbl_task.Update(task);
		}
	}

	private class TimeClickListener implements View.OnClickListener {

		private Time mTime = new Time();

		public TimeClickListener() {

		}

		@Override
		public void onClick(View v) {

			mViewSelectTimeDialog = (BaseTextView) v;
			// The label text is turned into a count that is split by 60, e.g. 845 gives hour 14
			// and minute 5, to seed the picker.
			int time = DayTimeItem.TimeItem.ConvertStringToTime(mViewSelectTimeDialog.getText()
					.toString());
			mTime.hour = time / 60;
			mTime.minute = time % 60;

			if (mStartTimePickerDialog == null) {
				mStartTimePickerDialog = TimePickerDialog.newInstance(
						new TimeListener(), mTime.hour, mTime.minute, true);
			} else {
				mStartTimePickerDialog.setStartTime(mTime.hour, mTime.minute);
			}

			final TimePickerDialog dialog = mStartTimePickerDialog;
			FragmentManager fm = mActivity.getSupportFragmentManager();
			// Pending transactions are flushed so that isAdded reflects a dialog shown a moment
			// earlier, which stops a quick second tap from showing it twice.
			fm.executePendingTransactions();
			if (dialog != null && !dialog.isAdded()) {
				dialog.show(fm, "TIME FRAG GETTER");
			}
		}

	}

}
