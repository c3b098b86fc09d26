/*
 * Adapter that turns MenuItem objects into drawer rows, reusing recycled rows through a view
 * holder. Each row carries its MenuItem under MenuItemTag, and the drawer click handlers read that
 * tag to decide what to open.
 */
package ir.ellarix.classplus.view.menu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ir.ellarix.classplus.R;
import ir.ellarix.classplus.adapter.BaseArrayAdapter;

import java.util.ArrayList;

public class MenuAdapter extends BaseArrayAdapter<MenuItem> {
	
	public MenuAdapter(Context context) {
		// Starts with an empty list, which the menus fill by calling add.
		super(context, R.layout.layout_item_menu, new ArrayList<MenuItem>());
	}

	@Override
	public View getView(int position, View view, ViewGroup parrent) {
		
		ViewHolder viewholder = null; 
		
		if (view == null) { 
			view = inflater.inflate(mResourceid, null);
			viewholder = new ViewHolder();
			viewholder.initView(view);
			// A keyed tag is used so the holder and the MenuItemTag can share the same row view.
			view.setTag(R.id.ViewHolderTag,viewholder);
			
		}else { 
			// A recycled row already carries the holder set when it was first inflated.
			viewholder = (ViewHolder)view.getTag(R.id.ViewHolderTag); 
		} 
		
		MenuItem menuItem = mList.get(position);
		
		viewholder.fillView(menuItem);
		
		return view;
	}
	
	
	public class ViewHolder {
		
		View v;
		ImageView imageView ;
		TextView textview;
		
		public void initView(View v) {
			this.v = v;
			textview = (TextView) v.findViewById(R.id.tv_layout_menu_Title);
			imageView = (ImageView) v.findViewById(R.id.img_layout_menu_left_item);
			
		}

		public void fillView(MenuItem mi){
			// The row is retagged on every bind so a recycled row points to its current item, not
			// to an earlier one.
			v.setTag(R.id.MenuItemTag, mi);
			textview.setText(mi.getText());
			// The menu id is also stored as the title view's plain tag.
			textview.setTag(mi.getMenuid());
			imageView.setImageResource(mi.getImageResource());
		}
	}

}
