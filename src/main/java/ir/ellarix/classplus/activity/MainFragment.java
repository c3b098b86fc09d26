/*
 * Fragment whose whole view is a timetable DayView, built with the value 7, and redrawn every time
 * the fragment resumes.
 */
package ir.ellarix.classplus.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.ellarix.classplus.controls.timetable.DayView;

public class MainFragment extends Fragment {
	
	DayView dayview;
	
	 @Override
	 public View onCreateView(LayoutInflater inflater, ViewGroup container,
	            Bundle savedInstanceState) {
		 dayview = new DayView(getActivity(), 7);
		return dayview;
	 
}

	@Override
	public void onResume() {
	
		// postInvalidate only requests a redraw, so the timetable is drawn again on each return,
		// for example after a lesson has been added.
		dayview.postInvalidate();
		super.onResume();
	}
}
