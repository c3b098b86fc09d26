/*
 * Shows courses as rows holding only the course title, starting from an empty list. getView
 * inflates and tags a new row with its ViewHolder under R.id.ViewHolderTag only when no recycled
 * row is given; otherwise it reuses the holder stored on that row and writes the title of the
 * course at that position.
 */
package ir.ellarix.classplus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.ellarix.classplus.R;
import ir.ellarix.classplus.entity.Course;

import java.util.ArrayList;

public class LessonItemAdapter extends BaseArrayAdapter<Course> {

	public LessonItemAdapter(Context pContext) {
		super(pContext, R.layout.layout_row_lesson, new ArrayList<Course>());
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

		Course item = mList.get(pPosition);
		// Only the title field is passed, so the holder never sees the rest of the Course.
		holder.fillView(item.title);

		return row;
	}

	public class ViewHolder {

		TextView textview;

		public void initView(View pView) {
			textview = (TextView) pView.findViewById(R.id.tv_layout_row_lesson_name);
		}

		public void fillView(String pName) {
			textview.setText(pName);
		}
	}
}
