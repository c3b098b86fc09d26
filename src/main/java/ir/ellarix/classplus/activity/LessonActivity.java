/*
 * Shows one course, picked by the id passed in the launch extras, as a header of its title,
 * teacher, room, color swatch and weekly meeting times, above a list of that course's tasks from
 * EventViewAdapter. Tapping a task opens ContextMenuEventDialog, and the dismiss listener applies
 * the chosen action to the tapped task through Tbl_Task and the adapter. The tapped task is kept
 * in mTask so the dialog callback can reach it after the click has returned. onResume reloads the
 * course from the database, so changes made in the edit screen show up when the user comes back.
 */
package ir.ellarix.classplus.activity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import ir.ellarix.classplus.R;
import ir.ellarix.classplus.adapter.EventViewAdapter;
import ir.ellarix.classplus.base.BaseActivity;
import ir.ellarix.classplus.base.BaseApplication;
import ir.ellarix.classplus.controls.BaseTextView;
import ir.ellarix.classplus.database.Tbl_Course;
import ir.ellarix.classplus.database.Tbl_Task;
import ir.ellarix.classplus.dialogs.ContextMenuEventDialog;
import ir.ellarix.classplus.entity.Course;
import ir.ellarix.classplus.entity.CourseTime;
import ir.ellarix.classplus.entity.Task;
import ir.ellarix.classplus.enumeration.enum_status;
import ir.ellarix.classplus.enumeration.enum_weekdays;
import ir.ellarix.classplus.item.DayTimeItem;
import ir.ellarix.classplus.listener.OnContextMenuEventDismissListener;
import ir.ellarix.classplus.widget.ToastView;

import java.util.ArrayList;

public class LessonActivity extends BaseActivity implements AdapterView.OnItemClickListener
{

	/**
	 * Container that createHeaderList inflates the header layout into; fillHeaderList later finds
	 * its child views here.
	 */
	LinearLayout				mHeader;

	ListView					mListView;

	EventViewAdapter			mAdapter;

	Course						mCurrentCourse;

	/**
	 * Extras key under which the caller passes the course id as an int.
	 */
	public static String		VIEW_MODE_STRING	= "VIEW";

	/**
	 * Task from the most recent row tap, read by onDissmis when the dialog closes.
	 */
	private Task				mTask;

	/**
	 * Created only when extras are present; onResume reuses it, and reaches it only when
	 * mCurrentCourse is non-null, which needs the same extras.
	 */
	Tbl_Course					tbl_course;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lesson);
		// Without extras there is no course id, so the screen closes straight away.
		if (getIntent().getExtras() != null)
		{
			// get selected LessonId
			int Course_id = getIntent().getExtras().getInt(VIEW_MODE_STRING);

			tbl_course = new Tbl_Course(mContext);
			mCurrentCourse = tbl_course.SelectById(Course_id);
			// An id with no matching row shows an alert toast and closes the screen instead of
			// building the views.
			if (mCurrentCourse == null) {
				ToastView.makeText(this, "درسی یافت نشد.", ToastView.STYLE_ALERT).Show();
				finish();
			}
			else
				this.initView();
		}
		else
		finish();

	}

	@Override
	protected void onStart()
	{
		// The tracker start is reported before super.onStart, and onStop reports the stop before
		// super.onStop.
		BaseApplication.getEasyTracker().activityStart(this);
		super.onStart();
	}

	@Override
	protected void onStop()
	{
		BaseApplication.getEasyTracker().activityStop(this);
		super.onStop();
	}

	private void initView()
	{ // customized Top Panel
		setupTopPanel("ویرایش درس", R.drawable.ic_tt_book, "افزودن وظیفه", R.drawable.ic_tt_edit_property, new onTopPanelClickListener());
		if (mCurrentCourse != null)
		{
			mListView = (ListView) findViewById(R.id.list_lesson);
			mHeader = (LinearLayout) findViewById(R.id.Activity_lesson_ll_header);
			createHeaderList();
			// The adapter gets the course and loads that course's tasks itself; this activity only
			// reacts to row taps.
			mAdapter = new EventViewAdapter(mContext, mListView, mCurrentCourse);
			mListView.setAdapter(mAdapter);

			mListView.setOnItemClickListener(this);
		}
	}

	private class onTopPanelClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{

			// The right button opens LessonInsertActivity with the current course passed as a
			// Serializable under its EDIT_MODE_STRING key.
			if (v.equals(btn_right))
			{
				// Open insert new lesson
				Intent intent = new Intent(mContext, LessonInsertActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable(LessonInsertActivity.EDIT_MODE_STRING, mCurrentCourse);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
			else if (v.equals(btn_left))
			{
				// Open insert new task
				Intent i = new Intent(mContext, EventInsertActivity.class);
				mContext.startActivity(i);

			}

		}
	}

	private void createHeaderList()
	{

		mInflater.inflate(R.layout.layout_header_lesson_view, mHeader);

		if (mCurrentCourse != null)
		{
			fillHeaderList(mHeader, mCurrentCourse);
		}
	}

	private void fillHeaderList(ViewGroup header, Course currentCourse)
	{
		BaseTextView txv_title = (BaseTextView) header.findViewById(R.id.txv_lesson_title);
		BaseTextView txv_teacher = (BaseTextView) header.findViewById(R.id.txv_leasson_teacher);
		BaseTextView txv_location = (BaseTextView) header.findViewById(R.id.txv_lesson_location);
		BaseTextView txv_times = (BaseTextView) header.findViewById(R.id.txv_lesson_times);
		View v_color = header.findViewById(R.id.v_color);
		// set programmatically for items header

		txv_title.setText(currentCourse.title);
		txv_teacher.setText(currentCourse.teacher);
		txv_location.setText(currentCourse.room);
		setColorPickerBackground(v_color, currentCourse.color);

		StringBuilder stringbuilder = new StringBuilder();
		String day_str, start_str, finish_str, res_str;
		// Copies the course's time collection into a list so it can be walked by index.
		ArrayList<CourseTime> coursetimelist = new ArrayList<CourseTime>(currentCourse.getCoursetimes());
		for (int i = 0; i < coursetimelist.size(); i++)
		{
			CourseTime ct = coursetimelist.get(i);
			enum_weekdays day = enum_weekdays.getFromValue(ct.course_day);
			day_str = day.toLongString();
			start_str = DayTimeItem.TimeItem.ConvertTimeToString(ct.time_start);
			finish_str = DayTimeItem.TimeItem.ConvertTimeToString(ct.time_finish);
			// Each meeting becomes one line of the form day, colon, start time, the Persian word
			// between the two times, then finish time, ending with the platform line separator.
			res_str = day_str + " : " + start_str + " تا " + finish_str + System.getProperty("line.separator");
			stringbuilder.append(res_str);
		}
		String text = stringbuilder.toString();
		// trim removes the separator after the last line, so two meetings give exactly two lines
		// with nothing trailing; a course with no times leaves the view empty.
		text = text.trim();
		txv_times.setText(text);
	}

	public void setColorPickerBackground(View view, int color)
	{
		// mutate gives this drawable its own state, so the color filter below does not tint other
		// drawables loaded from the same resource.
		LayerDrawable ld = (LayerDrawable) mRes.getDrawable(R.drawable.app_view_circle_normal).mutate();

		// Index 1 is the second layer of the LayerDrawable; only that layer is tinted, and the
		// other layers keep their look.
		Drawable shape = ld.getDrawable(1); // Maskable

		shape.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

		view.setBackgroundDrawable(ld);
		// The raw color int is stored as the view's tag along with the tint.
		view.setTag(color);
	}

	// --------------------------
	// list view listener
	// --------------------------

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Resets mContext to this activity before the dialog and its dismiss listener use it.
		mContext = this;

		// The Task is read from the row view's tag under R.id.TagListView, not looked up by
		// position.
		mTask = (Task) view.getTag(R.id.TagListView);
		ContextMenuEventDialog dialog = new ContextMenuEventDialog(mContext, mTask);

		dialog.setOnDismissListener(new onDissmis());
		dialog.show();

	}

	public class onDissmis implements OnContextMenuEventDismissListener
	{

		@Override
		public void onDismiss(ContextMenuEventDialog.Action action)
		{

			Tbl_Task tbl_task = new Tbl_Task(mContext);
			switch (action)
			{
				case Add:
					Intent intent = new Intent(mContext, EventInsertActivity.class);
					mContext.startActivity(intent);
					break;

				case Edit:
					Intent editIntent = new Intent(mContext, EventInsertActivity.class);
					// The edit screen receives only the task id, under the key "Edit".
					editIntent.putExtra("Edit", mTask.id);
					mContext.startActivity(editIntent);
					break;

				case Delete:
					// The row is removed from the database first, then from the adapter, and
					// notifyDataSetChanged redraws the list.
					tbl_task.Delete(mTask);
					mAdapter.remove(mTask);
					mAdapter.notifyDataSetChanged();

					break;

				case Ignore:
					mTask.status = enum_status.Ignore.toValue();
					tbl_task.Update(mTask);
					// Removing and re-adding the updated task, then sorting, moves it to the place
					// its new status gives it in the adapter's order.
					mAdapter.remove(mTask);
					mAdapter.add(mTask);
					mAdapter.sortList();

					break;

				case Done:
					mTask.status = enum_status.Done.toValue();
					tbl_task.Update(mTask);
					mAdapter.remove(mTask);
					mAdapter.add(mTask);
					mAdapter.sortList();
					break;
			}
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		if (mCurrentCourse != null)
		{
			// The course is fetched again by id, because the edit screen may have changed it; on
			// the first start this also runs right after initView, so the header is filled twice.
			mCurrentCourse = tbl_course.SelectById(mCurrentCourse.id);
			fillHeaderList(mHeader, mCurrentCourse);
			// The adapter reloads its tasks for the refreshed course, picking up tasks added or
			// edited in EventInsertActivity.
			mAdapter.loadDataFromDb(mCurrentCourse);

		}

	}

}
