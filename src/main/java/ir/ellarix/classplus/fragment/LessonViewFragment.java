/*
 * Shows the lessons of one weekday as a list, with one fragment per pager page. newInstance turns
 * the page index into a weekday code with 6 - position, and onCreate reads that code back. The
 * adapter is built for that enum_weekdays value and reloaded from the database on each resume. A
 * tap opens LessonActivity for the row's course id. A long press opens a context menu whose action
 * can view, edit, add or delete that course.
 */
package ir.ellarix.classplus.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import ir.ellarix.classplus.R;
import ir.ellarix.classplus.activity.LessonActivity;
import ir.ellarix.classplus.activity.LessonInsertActivity;
import ir.ellarix.classplus.adapter.LessonViewAdapter;
import ir.ellarix.classplus.database.Tbl_Course;
import ir.ellarix.classplus.dialogs.ContextMenuDialog;
import ir.ellarix.classplus.entity.Course;
import ir.ellarix.classplus.entity.CourseTime;
import ir.ellarix.classplus.enumeration.enum_weekdays;
import ir.ellarix.classplus.listener.OnContextMenuDismissListener;

public class LessonViewFragment extends Fragment implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	private static final String ARG_POSITION = "position";
	private LessonViewAdapter mAdapter;

	/**
	 * Holds a weekday code from 0 to 6, not the pager index.
	 */
	private int position;

	public static LessonViewFragment newInstance(int position) {
		LessonViewFragment f = new LessonViewFragment();
		Bundle b = new Bundle();
		// This is the same reversal as enum_weekdays.getAllDayArray: index 0 stores 6 (FRIDAY) and
		// index 6 stores 0 (SATURDAY), and any value outside 0 to 6 makes getFromValue throw
		// later.
		b.putInt(ARG_POSITION, 6 - position);

		f.setArguments(b);

		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		position = getArguments().getInt(ARG_POSITION);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_lessonview, null);

		ListView mlist = (ListView) view.findViewById(R.id.lv_lesson_view_list);
		mlist.setOnItemClickListener(this);
		mlist.setOnItemLongClickListener(this);

		mAdapter = new LessonViewAdapter(getActivity(),
				enum_weekdays.getFromValue(position));

		mlist.setAdapter(mAdapter);

		return view;
	}

	@Override
	public void onResume() {

		mAdapter.loadDataFromDb(enum_weekdays.getFromValue(position));

		super.onResume();
	}

	/**
	 * The position parameter hides the weekday field, and neither is used here; the course comes
	 * from the tapped row's tag.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Context mContext = getActivity();
		CourseTime item = (CourseTime) view.getTag(R.id.TagListView);

		Intent i = new Intent(mContext, LessonActivity.class);

		int Course_id = item.course.id;
		i.putExtra(LessonActivity.VIEW_MODE_STRING, Course_id);
		mContext.startActivity(i);

	}

	public boolean onItemLongClick(final AdapterView<?> parent, final View v, final int row, final long id) {
		final Context mContext = getActivity();
		final Course course = ((CourseTime) v.getTag(R.id.TagListView)).course;
		ContextMenuDialog dialog = new ContextMenuDialog(mContext, course);
		dialog.setOnDismissListener(new OnContextMenuDismissListener() {

			@Override
			public void onDismiss(ContextMenuDialog.Action action) {
				switch (action) {
				// Reuses onItemClick with the arguments captured at the long press, which is why
				// those arguments are final.
				case View:
					onItemClick(parent, v, row, id);
					break;
				case Edit:
					Intent edit = new Intent(mContext, LessonInsertActivity.class);
					// The whole Course goes into the Intent, so it must match one of putExtra's
					// types, such as Serializable or Parcelable.
					edit.putExtra(LessonInsertActivity.EDIT_MODE_STRING, course);
					mContext.startActivity(edit);
					break;
				case Add:
					mContext.startActivity(new Intent(mContext, LessonInsertActivity.class));
					break;
				case Delete:
					new Tbl_Course(mContext).Delete(course);
					// After the delete, this weekday is reloaded from the database so the list
					// matches the table again.
					mAdapter.loadDataFromDb(enum_weekdays.getFromValue(position));
					break;
				default:
					break;
				}
			}
		});

		dialog.show();
		// Returning true consumes the long press, so the row's click does not also open the lesson.
		return true;
	}
}
