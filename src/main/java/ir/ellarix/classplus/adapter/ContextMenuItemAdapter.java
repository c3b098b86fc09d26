/*
 * Turns a list of strings into rows of layout_row_contextmenu, one TextView per row, starting from
 * an empty list. getView inflates a row only when none is recycled, keeps the looked-up TextView
 * in a ViewHolder tagged on the row, and sets the string at the requested position.
 */
package ir.ellarix.classplus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.ellarix.classplus.R;

import java.util.ArrayList;

public class ContextMenuItemAdapter extends BaseArrayAdapter<String> {
	public ContextMenuItemAdapter(Context pContext) {
		super(pContext, R.layout.layout_row_contextmenu,
				new ArrayList<String>());
	}

	public class ViewHolder {

		TextView textview;

		public void initView(View pView) {
			textview = (TextView) pView
					.findViewById(R.id.tv_layout_row_contextmenu_name);
		}

		public void fillView(String pName) {
			textview.setText(pName);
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

		String item = mList.get(pPosition);

		// The holder may come from an earlier position, so the text is always overwritten here.
		holder.fillView(item);
		return row;
	}
}
