/*
 * Holds one drawer entry: a numeric id that the click handlers switch on, a label, and an icon
 * resource id. The id is independent of the entry's position in the list.
 */
package ir.ellarix.classplus.view.menu;

import ir.ellarix.classplus.enumeration.enum_icon_position;

public class MenuItem {
	private int mMenuid;
	
	private String mText;
	private int mImageResource;
	/**
	 * Neither the constructor nor any setter here assigns this field.
	 */
	private enum_icon_position position;
	
	public MenuItem(int mMenuid,
			String mText,
			int mImageResource) {
		super();
		this.mMenuid = mMenuid;
		this.mText = mText;
		this.mImageResource = mImageResource;
	}
	public String getText() {
		return mText;
	}
	public void setText(String mText) {
		this.mText = mText;
	}
	public int getImageResource() {
		return mImageResource;
	}
	
	public int getMenuid() {
		return mMenuid;
	}
	public void setMenuid(int mMenuid) {
		this.mMenuid = mMenuid;
	}
	public void setImageResource(int mImageResource) {
		this.mImageResource = mImageResource;
	}
	
}
