/*
 * Shows news items as rows displaying each item's text, starting from an empty list. getView
 * reuses a recycled row and its tagged ViewHolder when one is given, and otherwise inflates
 * layout_row_news and caches the looked-up views. fillView then writes the News text for that
 * position.
 */
package ir.ellarix.classplus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ir.ellarix.classplus.R;
import ir.ellarix.classplus.entity.News;

import java.util.ArrayList;

public class NewsItemAdapter extends BaseArrayAdapter<News> {

	public NewsItemAdapter(Context pContext) {
		super(pContext, R.layout.layout_row_news, new ArrayList<News>());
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

		// The whole News object goes to the holder, unlike the simpler adapters that pass only a
		// string.
		News newsItem = mList.get(pPosition);
		holder.fillView(newsItem);
		return row;
	}

	public class ViewHolder {

		TextView textview;
		ImageView img_share;

		public void initView(View pView) {
			textview = (TextView) pView.findViewById(R.id.txt_news_title);
			img_share = (ImageView) pView.findViewById(R.id.img_news_share);
		}

		public void fillView(News pNews) {
			
			// The text field is shown unchanged.
			textview.setText(pNews.text);

		}

	}

}
