/*
 * Presents an action menu for a course, or for no course, and reports the choice as an Action
 * value. The constructor used sets the mode. With a Course, the header shows its title and the
 * list has three entries. Without one, the header shows a fixed fallback label and the list has a
 * single entry. Tapping an entry maps its label to an Action, passes it to the
 * OnContextMenuDismissListener and closes the dialog.
 */
package ir.ellarix.classplus.dialogs;

import android.annotation.SuppressLint;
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
import ir.ellarix.classplus.adapter.ContextMenuItemAdapter;
import ir.ellarix.classplus.controls.Themed.ThemedTextView;
import ir.ellarix.classplus.entity.Course;
import ir.ellarix.classplus.listener.OnContextMenuDismissListener;

public class ContextMenuDialog extends Dialog implements AdapterView.OnItemClickListener {

	/**
	 * The values a listener can receive; None is what remains when no branch in onItemClick
	 * matches.
	 */
	public enum Action {
		None, View, Add, Edit, Delete
	}

	ContextMenuItemAdapter mAdapter;
	ListView mList;
	/**
	 * Null when the one-argument constructor is used, which switches both the header and the menu
	 * to creation mode.
	 */
	private Course mCourse;
	private ThemedTextView mTextView;
	OnContextMenuDismissListener mOnContextMenuDismissListener;

	public ContextMenuDialog(Context context) {
		super(context, R.style.ContextMenuDialog);
	}

	public ContextMenuDialog(Context context, Course course) {
		super(context, R.style.ContextMenuDialog);
		mCourse = course;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_contextmenu);

		setCanceledOnTouchOutside(true);

		initField();
		initViews();
	}

	@SuppressLint("NewApi")
	private void configDialog() {

		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.gravity = Gravity.CENTER;
		getWindow().setAttributes(params);
	}

	private void initField() {

	}

	private void initViews() {

		mAdapter = new ContextMenuItemAdapter(getContext());

		mList = (ListView) findViewById(R.id.list_dialog_contextmenu);
		mList.setAdapter(mAdapter);
		mList.setOnItemClickListener(this);

		mTextView = (ThemedTextView) findViewById(R.id.textview_dialog_contextmenu);
		// Reads mCourse, so the constructor that supplied it must have run before the dialog is
		// shown.
		mTextView.setText(mCourse != null ? mCourse.title : "درس");
		populateAdapter(mAdapter);
	}

	/**
	 * The labels added here are the same strings onItemClick tests, so a label changed in one
	 * place must change in the other or the tap yields None.
	 */
	private void populateAdapter(ContextMenuItemAdapter mAdapter) {
		if (mCourse != null) {
			mAdapter.add("نمایش درس");
			mAdapter.add("ویرایش درس");
			mAdapter.add("حذف درس");
		} else {
			mAdapter.add("ایجاد درس");
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Action action = Action.None;

		if (mAdapter.getItem(position) == "نمایش درس") {
			action = Action.View;
		} else if (mAdapter.getItem(position) == "ویرایش درس") {
			action = Action.Edit;
		} else if (mAdapter.getItem(position) == "حذف درس") {
			action = Action.Delete;
		} else if (mAdapter.getItem(position) == "ایجاد درس") {
			action = Action.Add;
		}

		// Called before dismiss and only on a tap; a cancel by touching outside sends no action.
		if (mOnContextMenuDismissListener != null)
			mOnContextMenuDismissListener.onDismiss(action);

		dismiss();

	}

	public void setOnDismissListener(
			OnContextMenuDismissListener pOnContextMenuDismissListener) {
		mOnContextMenuDismissListener = pOnContextMenuDismissListener;

	}
}
