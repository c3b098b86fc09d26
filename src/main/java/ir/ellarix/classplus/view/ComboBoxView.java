/*
 * Dropdown picker for Course objects. A styled TextView shows the current course title, and
 * tapping it opens a PopupWindow holding a ListView of the courses, anchored just below the text.
 * Picking a row updates the selected course, the remembered position and the shown text, then
 * notifies the optional listener and closes the popup. setAdapter should be called before the
 * first tap so the list has rows.
 */
package ir.ellarix.classplus.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import ir.ellarix.classplus.R;
import ir.ellarix.classplus.entity.Course;
import ir.ellarix.classplus.util.UtilFont;

import java.util.ArrayList;

public class ComboBoxView extends LinearLayout implements View.OnClickListener{

	private TextView mText;
	private ListView mList;
	private PopupWindow mWindowsPopper;
	private LinearLayout mWindowView;
	private onItemClickedListener mListener;
	private Typeface mTypeFace;
    private ArrayList<Course> mItems;
	/**
	 * Index of the last row picked from the popup. setAdapter does not reset it, so it stays 0
	 * even while the first course is preselected.
	 */
	private int CurrentPositon = 0;
	/**
	 * Null until setAdapter receives a non-empty list or a row is picked.
	 */
	private Course selectedItem;

    public Course getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(Course selectedItem) {
        this.selectedItem = selectedItem;
    }

    private int mMenuWidth = 300;
	
	public int getCurrentPositon() {
		return CurrentPositon;
	}

	public void setCurrentPositon(int currentPositon) {
		CurrentPositon = currentPositon;
	}

	public ComboBoxView(Context context) {
		super(context);
		initView();
	}
	
	public ComboBoxView(Context context, AttributeSet attrs){
		super(context, attrs);
		initView();
	}

	private void initView() {
		DisplayMetrics dm = getContext().getResources().getDisplayMetrics(); 
		// 8 dp converted to pixels. At density 2.0 this gives 16 px, so the text gets 16 px of
		// left padding and 32 px of right padding.
		int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,8,dm);
		
		mText = new TextView(getContext());
		mText.setBackgroundResource(R.drawable.app_edittext_normal);
		mText.setPadding(gap, 0, gap * 2, 0);
		// The size is in dip, so the user's font scale setting does not enlarge it.
		mText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		mText.setSingleLine(true);
		mText.setGravity(Gravity.CENTER_VERTICAL);
		mText.setTextColor(getResources().getColor(android.R.color.background_dark));
		addView(mText, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		
		// The container and the list are created once here and reused by every popup.
		mWindowView = new LinearLayout(getContext());
		mList = new ListView(getContext());

        selectedItem = null;
		
		mText.setOnClickListener(this);

        // This must come after mText is created, because setTypeface writes straight to it.
        setTypeface(UtilFont.getfont(getContext(), UtilFont.DefaultFonts));
	}

	/**
	 * With a non-empty list, the first course is preselected and shown. An empty list leaves the
	 * text and the selection unchanged.
	 */
	public void setAdapter(ArrayList<Course> items){
        mItems = items;
		StableArrayAdapter adapter = new StableArrayAdapter(getContext(), R.layout.layout_row_list_course, mItems);
        mList.setCacheColorHint(getResources().getColor(R.color.color_app_background));
		mList.setAdapter(adapter);
		if(items.size() > 0) {
			Course c = items.get(0);
			mText.setText(c.title);
            selectedItem = c;
		}
	}

	public void setOnItemClickListener(onItemClickedListener listener){
		mListener = listener;
	}
	
	public String getText(){
		return mText.getText().toString();
	}
	
	public void setText(String text) { 
		mText.setText(text);
	}
	public void setTypeface(Typeface typeface ){
		mTypeFace = typeface;
		mText.setTypeface(mTypeFace);
	}

	@Override
	public void onClick(View v) {
		int winWidth = mText.getWidth();

		
		// mList still has the container as its parent from the previous opening. A view can have
		// only one parent, so it must be detached before it is added again.
		mWindowView.removeAllViews();
		mWindowView.addView(mList, winWidth, LayoutParams.FILL_PARENT);
		// A new popup is built on each tap, as wide as the text field and as tall as its content.
		mWindowsPopper = new PopupWindow(mWindowView, winWidth, LayoutParams.WRAP_CONTENT);
		mWindowsPopper
				.setBackgroundDrawable(getContext().getResources().getDrawable(R.color.color_app_background));

		// Because a background drawable is set, these two settings make a touch outside the popup
		// dismiss it and let the list take focus.
		mWindowsPopper.setFocusable(true);
		mWindowsPopper.setOutsideTouchable(true);

		mWindowsPopper.showAsDropDown(mText, 0, 0);
		// The item listener is rebound on every opening and dismisses whichever popup
		// mWindowsPopper currently refers to.
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
				selectedItem = (Course) mList.getAdapter().getItem(position);
				CurrentPositon = position;
				if (mListener != null) {
					// The listener gets the position and title before the text field is updated.
					mListener.onItemClicked(position, selectedItem.title);
				}
                mText.setText(selectedItem.title);
				mWindowsPopper.dismiss();
			}
		});
	}

	public static interface onItemClickedListener{
		void onItemClicked(int position, String text);
	}

	/**
	 * Builds a fresh navigation-row layout for each position and ignores convertView. Rows
	 * therefore come from the navigation row layout, not from the id passed to super.
	 */
	private class StableArrayAdapter extends ArrayAdapter<Course> {

        private LayoutInflater mInflater;

        public StableArrayAdapter(Context context, int textViewResourceId, ArrayList<Course> objects) {
            super(context, textViewResourceId, objects);
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = (LinearLayout) mInflater.inflate(R.layout.layout_row_navigation, null);
            TextView txtRow = (TextView) row.findViewById(R.id.tv_navigation_title);
            Course c = getItem(position);
            txtRow.setText(c.title);
            // The typeface is read at draw time, so a later setTypeface applies to rows drawn
            // after that.
            txtRow.setTypeface(mTypeFace);
            return row;

        }
    }

}
