/*
 * Lists the titles of the courses returned by Tbl_Course.Select and reports the tapped Course
 * object to an OnLessonDismissListener before closing. onCreate calls initViews before
 * configWindow because configWindow reads lesson_names, which is set only after populateAdapter
 * has queried the table. The list shows titles only, while the full Course objects stay in
 * lesson_names so a position can be looked up.
 */
package ir.ellarix.classplus.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import ir.ellarix.classplus.R;
import ir.ellarix.classplus.adapter.CityItemAdapter;
import ir.ellarix.classplus.database.Tbl_Course;
import ir.ellarix.classplus.entity.Course;
import ir.ellarix.classplus.listener.OnLessonDismissListener;
import ir.ellarix.classplus.util.UtilMeasure;

import java.util.ArrayList;

public class LessonPickerDialog extends Dialog implements AdapterView.OnItemClickListener {

	CityItemAdapter mAdapter;
	ListView mList;
	OnLessonDismissListener mOnLessonDismissListener;

	ArrayList<Course> lesson_names;

	public LessonPickerDialog(Context context) {
		super(context, R.style.CityDialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_lesson_picker);

		setCanceledOnTouchOutside(true);

		initField();
		initViews();
		configWindow();
	}

	private void configWindow() {
		WindowManager.LayoutParams params = getWindow().getAttributes();

		// Limit the dialog height when the list is long
		if (lesson_names.size() > 10) {
			// 700 dp, converted to the window height in pixels.
			float dialoghaight = UtilMeasure.pxFromDp(getContext(), 700);
			// Example: with 11 courses the height becomes 700 dp in pixels; with 10 or fewer,
			// params.height keeps whatever the window attributes already held.
			params.height = (int) dialoghaight;
		}

		// Set in both cases, so the window is centred even when its height is left alone.
		params.gravity = Gravity.CENTER;

		getWindow().setAttributes(params);
	}

	private void initField() {

	}

	private void initViews() {

		mAdapter = new CityItemAdapter(getContext());

		mList = (ListView) findViewById(R.id.list_dialog_lesson);
		mList.setAdapter(mAdapter);
		mList.setOnItemClickListener(this);

		populateAdapter(mAdapter);

	}

	private void populateAdapter(CityItemAdapter mAdapter) {

		Tbl_Course tbl_course = new Tbl_Course(getContext());
		// Kept in the field so configWindow and onItemClick use the same list that the titles came
		// from.
		lesson_names = tbl_course.Select();

		for (int i = 0; i < lesson_names.size(); i++) {
			mAdapter.add(lesson_names.get(i).title);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Titles were added in list order, so the row position indexes the matching Course
		// directly.
		Course lesson = lesson_names.get(position);

		if (mOnLessonDismissListener != null)
			mOnLessonDismissListener.onDismiss(lesson);

		dismiss();

	}

	/**
	 * Fires only on a row tap; a cancel by touching outside sends nothing.
	 */
	public void setOnDismissListener(
			OnLessonDismissListener pOnLessonDismissListener) {
		mOnLessonDismissListener = pOnLessonDismissListener;

	}
}
