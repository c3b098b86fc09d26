/*
 * Shows plain city name strings as list rows, starting from an empty list. A row is inflated and
 * its ViewHolder attached under R.id.ViewHolderTag only when no recycled row is given; otherwise
 * the cached holder is reused and refilled with the string at that position.
 */
package ir.ellarix.classplus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.ellarix.classplus.R;

import java.util.ArrayList;

public class CityItemAdapter extends BaseArrayAdapter<String> {

	public CityItemAdapter(Context pContext) {
		super(pContext, R.layout.layout_row_city, new ArrayList<String>());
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

		// The string is shown unchanged; a null entry reaches setText as null.
		String item = mList.get(pPosition);

		holder.fillView(item);
		return row;
	}

	public class ViewHolder {

		TextView textview;

		public void initView(View pView) {
			textview = (TextView) pView.findViewById(R.id.tv_layout_row_city_name);

		}

		public void fillView(String pName) {

			textview.setText(pName);

		}

	}

}
