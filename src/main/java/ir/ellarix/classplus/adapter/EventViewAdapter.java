/*
 * Lists Task rows loaded from Tbl_Task, selected either by event type or by course. Every
 * constructor loads at once: loadDataFromDb replaces mList with the query result, sorts it with
 * comp and notifies the list. When a ListView was given, sortList also scrolls it to the first
 * task with status 0. ViewHolder fills each row with the date, the time, an optional description
 * and location, a status overlay, and a colour strip and grade chosen by task type.
 */
package ir.ellarix.classplus.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.ellarix.classplus.R;
import ir.ellarix.classplus.controls.Themed.ThemedTextView;
import ir.ellarix.classplus.database.Tbl_Task;
import ir.ellarix.classplus.entity.Course;
import ir.ellarix.classplus.entity.Task;
import ir.ellarix.classplus.enumeration.enum_eventtype;
import ir.ellarix.classplus.enumeration.enum_status;
import ir.ellarix.classplus.enumeration.enum_weekdays;
import ir.ellarix.classplus.persian.PersianCalendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.TimeZone;

public class EventViewAdapter extends BaseArrayAdapter<Task> {

	enum_weekdays mDay;
	/**
	 * Stays null in the constructors without a ListView, and then sortList does no scrolling.
	 */
	private ListView mListView;

	public EventViewAdapter(Context pContext, enum_eventtype pEventType) {
		super(pContext, R.layout.layout_row_eventview, new ArrayList<Task>());
		loadDataFromDb(pEventType);
	}

	public EventViewAdapter(Context pContext, ListView pListView,
			enum_eventtype pEventType) {
		super(pContext, R.layout.layout_row_eventview, new ArrayList<Task>());
		// Assigned before loading so that the first sort can already position this list.
		mListView = pListView;
		loadDataFromDb(pEventType);
	}

	public void loadDataFromDb(enum_eventtype pEventType) {

		Tbl_Task db = new Tbl_Task(mContext);
		ArrayList<Task> arr = db.SelectByType(pEventType);
		// A null result keeps the current items; they are still sorted and notified.
		if (arr != null) {
			mList.clear();
			mList.addAll(arr);
		}
		sortList();
		notifyDataSetChanged();

	}

	public EventViewAdapter(Context pContext, Course pCourse) {
		super(pContext, R.layout.layout_row_eventview, new ArrayList<Task>());

		loadDataFromDb(pCourse);
	}

	public EventViewAdapter(Context pContext, ListView pListView, Course pCourse) {
		super(pContext, R.layout.layout_row_eventview, new ArrayList<Task>());
		mListView = pListView;
		loadDataFromDb(pCourse);
	}

	public void loadDataFromDb(Course pCourse) {

		Tbl_Task db = new Tbl_Task(mContext);
		// Same flow as the type overload, with the tasks filtered by course.
		ArrayList<Task> arr = db.SelectByCourse(pCourse);
		if (arr != null) {
			mList.clear();
			mList.addAll(arr);
		}
		sortList();
		notifyDataSetChanged();

	}

	/**
	 * Caches a row's views once per inflated row and is reused through the ViewHolderTag tag.
	 */
	public class ViewHolder {

		TextView title;
		TextView date;
		TextView time;
		TextView txv_grade;

		TextView txt_desc;
		TextView txt_location;
		private View vSep_location;
		private View vSep_desc;

		View view_colord_text;

		RelativeLayout mRelativeLayoutOverlay;
		ThemedTextView mThemedTextViewStatusText;

		public void initView(View pView) {
			title = (TextView) pView.findViewById(R.id.txv_evetview_title);
			date = (TextView) pView.findViewById(R.id.txt_eventdate);
			time = (TextView) pView.findViewById(R.id.txt_eventtime);
			view_colord_text = pView
					.findViewById(R.id.view_colord_text);
			txv_grade = (TextView) pView.findViewById(R.id.txv_grade);

			txt_desc = (TextView) pView.findViewById(R.id.txv_desc);
			txt_location = (TextView) pView.findViewById(R.id.txv_location);

			mRelativeLayoutOverlay = (RelativeLayout) pView
					.findViewById(R.id.layout_row_eventview_overlay);
			mThemedTextViewStatusText = (ThemedTextView) pView
					.findViewById(R.id.layout_row_eventview_textview_status_text);

			vSep_location = pView.findViewById(R.id.view_sep_location);
			vSep_desc = pView.findViewById(R.id.view_sep_desc);
			

		}

		public void fillView(Task pTask) {

			title.setText(pTask.title);

			PersianCalendar pc = new PersianCalendar();
			// task_date is used directly as epoch milliseconds.
			pc.setTimeInMillis(pTask.task_date);
			date.setText("تاریخ: " + pc.getPersianLongDate());

			// The device default time zone is set before hour and minute are read.
			pc.setTimeZone(TimeZone.getDefault());

			// Hour and minute are joined as plain ints, so 9 and 5 give 9:5.
			time.setText("ساعت: " + pc.get(Calendar.HOUR_OF_DAY) + ":"
					+ pc.get(Calendar.MINUTE));

			// Rows are recycled, so both branches set the visibility of the text and its separator
			// together.
			if (pTask.getDescription() != null
					&& pTask.getDescription().length() > 0) {
				txt_desc.setVisibility(View.VISIBLE);
				txt_desc.setText("توضیحات: " + pTask.getDescription());
				vSep_desc.setVisibility(View.VISIBLE);
			} else {
				txt_desc.setVisibility(View.GONE);
				vSep_desc.setVisibility(View.GONE);
			}

			if (pTask.getRoom() != null && pTask.getRoom().length() > 0) {
				txt_location.setVisibility(View.VISIBLE);
				txt_location.setText("محل :" + pTask.getRoom());
				vSep_location.setVisibility(View.VISIBLE);
			} else {
				txt_location.setVisibility(View.GONE);
				vSep_location.setVisibility(View.GONE);
			}
			
			// Ignore and Done show the overlay with their own colour and label; any other status
			// hides it, which also removes an overlay left on a recycled row.
			if (pTask.getStatus() == enum_status.Ignore.toValue()) {
				mRelativeLayoutOverlay.setVisibility(View.VISIBLE);
				setBackgroundColorOverlayText(mThemedTextViewStatusText, Color.parseColor("#F09409"));
				mThemedTextViewStatusText.setText("بی خیال شدم.");
			} else if (pTask.getStatus() == enum_status.Done.toValue()) {
				mRelativeLayoutOverlay.setVisibility(View.VISIBLE);
				mThemedTextViewStatusText.setText("انجام شد.");
				setBackgroundColorOverlayText(mThemedTextViewStatusText, Color.parseColor("#00BC00"));
			} else {				
				mRelativeLayoutOverlay.setVisibility(View.GONE);	
			}
			

			// Events hide the grade; homework and exams show it unless it is -1.
			if (pTask.type == enum_eventtype.Event.toValue()) {
				setBackgroundColor(view_colord_text, Color.parseColor("#EFEE22"));
				txv_grade.setVisibility(View.GONE);

			} else if (pTask.type == enum_eventtype.HomeWork.toValue()) {
				setBackgroundColor(view_colord_text, Color.parseColor("#BAE534"));

				if (pTask.grade != -1) {
					txv_grade.setVisibility(View.VISIBLE);
					txv_grade.setText(pTask.grade + "");
				} else {
					txv_grade.setVisibility(View.GONE);
				}

			} else if (pTask.type == enum_eventtype.Exam.toValue()) {
				setBackgroundColor(view_colord_text, Color.parseColor("#F56445"));

				if (pTask.grade != -1) {
					txv_grade.setVisibility(View.VISIBLE);
					txv_grade.setText(pTask.grade + "");
				} else {
					txv_grade.setVisibility(View.GONE);
				}
			}

		}

		/**
		 * SRC_ATOP paints the colour only where the shape has pixels, so the shape's outline is
		 * kept.
		 */
		public void setBackgroundColor(View pView, int pColor) {
			Drawable _DrawableBackground = mContext.getResources()
					.getDrawable(R.drawable.shape_event_color);
			_DrawableBackground.setColorFilter(pColor, PorterDuff.Mode.SRC_ATOP);
			pView.setBackgroundDrawable(_DrawableBackground);
		}
		
		/**
		 * Same tinting as setBackgroundColor, applied to the overlay label's shape.
		 */
		public void setBackgroundColorOverlayText(View pView, int pColor) {
			Drawable _DrawableBackground = mContext.getResources()
					.getDrawable(R.drawable.shape_event_overlaytext);
			_DrawableBackground.setColorFilter(pColor, PorterDuff.Mode.SRC_ATOP);
			pView.setBackgroundDrawable(_DrawableBackground);
		}
		
	}

	@Override
	public View getView(int pPosition, View pConvertView, ViewGroup pViewGroup) {

		View row = pConvertView;
		ViewHolder holder = null;

		if (row == null) {
			row = inflater.inflate(mResourceid, null);
			holder = new ViewHolder();
			holder.initView(row);
			row.setTag(R.id.ViewHolderTag, holder);
		} else {
			holder = (ViewHolder) row.getTag(R.id.ViewHolderTag);
		}

		Task item = mList.get(pPosition);

		holder.fillView(item);

		// The Task is stored under a second tag, apart from the holder, so code holding the row
		// can read the item back.
		row.setTag(R.id.TagListView, item);

		return row;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();

	}

	/**
	 * Earlier dates come first; tasks with the same date are ordered by compareStatus.
	 */
	Comparator<Task> comp = new Comparator<Task>() {

		@Override
		public int compare(Task pLhs, Task pRhs) {
			// Dates 100 and 200 give -1 and 200 and 100 give 1; equal dates fall through to
			// compareStatus.
			return pLhs.getTask_date() < pRhs.getTask_date() ?

			-1 : pLhs.getTask_date() > pRhs
					.getTask_date() ? 1 : compareStatus(pLhs, pRhs);
		}
	};

	/**
	 * A higher status sorts first: on the same date, statuses 2 and 0 return -1, so the status-2
	 * task comes ahead.
	 */
	public int compareStatus(Task pLhs, Task pRhs) {
		return pLhs.getStatus() > pRhs.getStatus() ? -1 : pLhs.getStatus() < pRhs
				.getStatus() ? 1 : 0;
	}

	public void sortList() {
		// ArrayAdapter.sort reorders the backing list, which is mList, and notifies observers.
		sort(comp);
		if (mListView != null) {
			mListView.setSelectionAfterHeaderView();
			// Selects the position returned by findFirstNormalTask, so the list opens at the first
			// status-0 task.
			mListView.setSelection(findFirstNormalTask());
		}
	}

	/**
	 * Returns the first index whose status is 0, or 0 when none has it or the list is empty;
	 * statuses [2, 1, 0, 0] give 2.
	 */
	public int findFirstNormalTask() {
		for (int i = 0; i < getCount(); i++) {
			Task task = getItem(i);
			if (task.getStatus() == 0) {
				return i;
			}
		}
		return 0;
	}
}
