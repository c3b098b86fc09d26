/*
 * Lists the CourseTime sessions of one weekday, loaded from Tbl_CourseTime in the constructor.
 * Each row shows the course title, the start and finish times formatted by
 * DayTimeItem.TimeItem.ConvertTimeToString with a separator between them, and a strip tinted with
 * the course colour. Rows are recycled through a ViewHolder under R.id.ViewHolderTag, and each row
 * also carries its CourseTime under R.id.TagListView.
 */
package ir.ellarix.classplus.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.ellarix.classplus.R;
import ir.ellarix.classplus.database.Tbl_CourseTime;
import ir.ellarix.classplus.entity.CourseTime;
import ir.ellarix.classplus.enumeration.enum_weekdays;
import ir.ellarix.classplus.item.DayTimeItem;

import java.util.ArrayList;

public class LessonViewAdapter extends BaseArrayAdapter<CourseTime> {

	enum_weekdays mDay;

	public LessonViewAdapter(Context pContext, enum_weekdays pDay) {
		super(pContext, R.layout.layout_row_lessonview, new ArrayList<CourseTime>());
		loadDataFromDb(pDay);
	}

	public void loadDataFromDb(enum_weekdays pDay) {

		Tbl_CourseTime db = new Tbl_CourseTime(mContext);
		ArrayList<CourseTime> arr = db.SelectByDay(pDay);
		// A null result leaves the current items; nothing is sorted here, so rows keep the order
		// the query returns.
		if (arr != null) {
			mList.clear();
			mList.addAll(arr);
		}
		notifyDataSetChanged();

	}

	public class ViewHolder {

		TextView title;
		TextView time;
		View view;

		public void initView(View pView) {
			title = (TextView) pView.findViewById(R.id.txv_lessonview_title);
			time = (TextView) pView.findViewById(R.id.txt_lesson_time);
			view = pView.findViewById(R.id.view_colord_text);

		}

		public void fillView(CourseTime pCourseTime) {

			// Every CourseTime needs a non-null course, since both its title and its colour are
			// read.
			title.setText(pCourseTime.course.title);

			time.setText(DayTimeItem.TimeItem.ConvertTimeToString(pCourseTime.time_start) + " الی " + DayTimeItem.TimeItem.ConvertTimeToString(pCourseTime.time_finish));

			// course.color is used directly as the int colour for the tint filter.
			setBackgroundColor(view, pCourseTime.course.color);

		}

		public void setBackgroundColor(View pView, int pColor) {
			Drawable _DrawableBackground = mContext.getResources().getDrawable(R.drawable.shape_event_color);
			// SRC_ATOP keeps the shape's outline and fills its pixels with the course colour.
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

		CourseTime item = mList.get(pPosition);
		holder.fillView(item);

		// Lets code holding the row read back its CourseTime, separate from the holder tag.
		row.setTag(R.id.TagListView, item);

		return row;
	}

}
