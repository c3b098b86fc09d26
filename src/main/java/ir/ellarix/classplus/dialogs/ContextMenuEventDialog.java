/*
 * Presents an action menu for a task, or for no task, and reports the choice as an Action value.
 * With a Task, the header shows its title and five entries are listed, tested in onItemClick
 * against Edit, Delete, Add, Done and Ignore. Without one, the header shows a fixed label and only
 * the create entry appears. A tap passes the mapped action to the
 * OnContextMenuEventDismissListener and then closes the dialog.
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
import ir.ellarix.classplus.entity.Task;
import ir.ellarix.classplus.listener.OnContextMenuEventDismissListener;

public class ContextMenuEventDialog extends Dialog implements AdapterView.OnItemClickListener {

	/**
	 * None is kept when no branch matches; Ignore is a separate entry the user picks on purpose.
	 */
	public enum Action {
		None, Add, Edit, Delete, Ignore, Done
	}

	ContextMenuItemAdapter mAdapter;
	ListView mList;
	/**
	 * Null with the one-argument constructor, which limits the menu to the single create entry.
	 */
	private Task mTask;
	private ThemedTextView mTextView;
	OnContextMenuEventDismissListener mOnContextMenuEventDismissListener;

	public ContextMenuEventDialog(Context context) {
		super(context, R.style.ContextMenuDialog);
	}

	public ContextMenuEventDialog(Context context, Task task) {
		super(context, R.style.ContextMenuDialog);
		mTask = task;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_contextmenu_event);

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

		mList = (ListView) findViewById(R.id.list_dialog_contextmenu_event);
		mList.setAdapter(mAdapter);
		mList.setOnItemClickListener(this);

		mTextView = (ThemedTextView) findViewById(R.id.textview_dialog_contextmenu_event);

		mTextView.setText(mTask != null ? mTask.title : "رخداد");

		populateAdapter(mAdapter);
	}

	/**
	 * The create label is added in both branches, so Add can be chosen with or without a task.
	 * onItemClick compares against these same labels, so the two lists must change together.
	 */
	private void populateAdapter(ContextMenuItemAdapter mAdapter) {
		if (mTask != null) {
			mAdapter.add("ویرایش رخداد");
			mAdapter.add("حذف رخداد");
			mAdapter.add("ایجاد رخداد");
			mAdapter.add("رخداد انجام شد");
			mAdapter.add("بیخیال");
		} else {
			mAdapter.add("ایجاد رخداد");
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Action action = Action.None;

		// Branches run in order and the first one that matches sets the action; for example, with
		// a task, position 3 is the fourth label added, the one tested for Done.
		if (mAdapter.getItem(position) == "ویرایش رخداد") {
			action = Action.Edit;
		} else if (mAdapter.getItem(position) == "حذف رخداد") {
			action = Action.Delete;
		} else if (mAdapter.getItem(position) == "ایجاد رخداد") {
			action = Action.Add;
		} else if (mAdapter.getItem(position) == "رخداد انجام شد") {
			action = Action.Done;
		} else if (mAdapter.getItem(position) == "بیخیال") {
			action = Action.Ignore;
		}

		// Called before dismiss; closing by an outside touch reaches no listener.
		if (mOnContextMenuEventDismissListener != null)
			mOnContextMenuEventDismissListener.onDismiss(action);

		dismiss();

	}

	public void setOnDismissListener(
			OnContextMenuEventDismissListener pOnContextMenuEventDismissListener) {
		mOnContextMenuEventDismissListener = pOnContextMenuEventDismissListener;

	}
}
