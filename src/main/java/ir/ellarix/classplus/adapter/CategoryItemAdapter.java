/*
 * Shows feedback categories as rows holding only the category name, starting from an empty list.
 * getView reuses a recycled row when one is passed in and reads its ViewHolder back from the
 * R.id.ViewHolderTag tag, so findViewById runs only once per inflated row.
 */
package ir.ellarix.classplus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.ellarix.classplus.R;
import ir.ellarix.feedback.FeedbackCategory;

import java.util.ArrayList;

public class CategoryItemAdapter extends BaseArrayAdapter<FeedbackCategory> {

	public CategoryItemAdapter(Context pContext) {
		super(pContext, R.layout.layout_row_category, new ArrayList<FeedbackCategory>());
	}

	@Override
	public View getView(int pPosition, View pConvertView, ViewGroup pViewGroup) {

		View row = pConvertView;
		ViewHolder holder = null;

		if (row == null) {
			// With a null root, the layout's own root layout_ attributes are not applied by the
			// inflater.
			row = inflater.inflate(mResourceid, null);
			holder = new ViewHolder();
			holder.initView(row);
			row.setTag(R.id.ViewHolderTag, holder);
		} else {
			holder = (ViewHolder) row.getTag(R.id.ViewHolderTag);
		}

		// pPosition must lie within mList, which is the list ArrayAdapter reports its count from.
		FeedbackCategory item = mList.get(pPosition);

		holder.fillView(item.getName());
		return row;
	}

	public class ViewHolder {

		TextView textview;

		public void initView(View pView) {
			textview = (TextView) pView.findViewById(R.id.layout_row_category_name);

		}

		public void fillView(String pName) {

			textview.setText(pName);

		}

	}

}
