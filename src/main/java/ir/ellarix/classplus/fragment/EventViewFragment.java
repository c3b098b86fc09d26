/*
 * Shows one list of tasks for a single event type, with one instance per type chosen by its
 * position argument. newInstance stores the position, onCreate reads it back, and onCreateView and
 * onResume convert it with enum_eventtype.getFromValue, so 0 to 2 give Event, Exam and HomeWork.
 * Tapping a row stores its Task and the activity in fields and opens a context-menu dialog. The
 * inner listener then applies the chosen action to the table and the adapter.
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
import ir.ellarix.classplus.activity.EventInsertActivity;
import ir.ellarix.classplus.adapter.EventViewAdapter;
import ir.ellarix.classplus.database.Tbl_Task;
import ir.ellarix.classplus.dialogs.ContextMenuEventDialog;
import ir.ellarix.classplus.entity.Task;
import ir.ellarix.classplus.enumeration.enum_eventtype;
import ir.ellarix.classplus.enumeration.enum_status;
import ir.ellarix.classplus.listener.OnContextMenuEventDismissListener;

public class EventViewFragment extends Fragment implements AdapterView.OnItemClickListener {
	private static final String ARG_POSITION = "position";
	private int position;
	EventViewAdapter mAdapter;
	private Task mTask;
	Context mContext;

	/**
	 * Keeping position in the argument Bundle rather than in a field lets it survive when the
	 * system re-creates the fragment.
	 */
	public static EventViewFragment newInstance(int position) {
		EventViewFragment f = new EventViewFragment();
		Bundle b = new Bundle();
		b.putInt(ARG_POSITION, position);
		f.setArguments(b);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		position = getArguments().getInt(ARG_POSITION);

	}

	@Override
	public void onStart() {
		
		
		super.onStart();
	}

	private ListView mlist;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_eventview, null);

		mlist = (ListView) view.findViewById(R.id.lv_event_view_list);
		mAdapter = new EventViewAdapter(getActivity(), mlist,
				enum_eventtype.getFromValue(position));

		mlist.setAdapter(mAdapter);
		mlist.setOnItemClickListener(this);
		return view;
	}

	/**
	 * Acts on mTask and mContext as last set by onItemClick, so it only fits the dialog opened
	 * from that click.
	 */
	public class onDissmis implements OnContextMenuEventDismissListener {

		@Override
		public void onDismiss(ContextMenuEventDialog.Action action) {

			Tbl_Task tbl_task = new Tbl_Task(mContext);
			switch (action) {
			case Add:
				Intent i = new Intent(mContext, EventInsertActivity.class);
				mContext.startActivity(i);
				getActivity().finish();
				mAdapter.sortList();
				break;
			case Edit:
				Intent i1 = new Intent(mContext, EventInsertActivity.class);
				i1.putExtra("Edit", mTask.id); // Edit Key !!!
				getActivity().finish();
				mContext.startActivity(i1);
				mAdapter.sortList();
				break;
			case Delete:
				// The task is removed from both the table and the adapter, so the list changes
				// without a reload.
				tbl_task.Delete(mTask);
				mAdapter.remove(mTask);
				mAdapter.sortList();
				break;

			case Ignore:
				// The new status is saved first; removing and re-adding the task puts it back in
				// the adapter's list so that sortList can reorder it.
				mTask.status = enum_status.Ignore.toValue();
				tbl_task.Update(mTask);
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
			default:
				break;
			}
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		mContext = getActivity();
		mTask = (Task) view.getTag(R.id.TagListView);
		ContextMenuEventDialog dialog = new ContextMenuEventDialog(mContext,
				mTask);
		dialog.setOnDismissListener(new onDissmis());
		dialog.show();

	}

	@Override
	public void onResume() {
		// Runs on every resume, after onCreateView has built mAdapter, so the list reflects the
		// table each time the fragment returns.
		mAdapter.loadDataFromDb(enum_eventtype.getFromValue(position));
		mAdapter.sortList();
		super.onResume();
	}

}
