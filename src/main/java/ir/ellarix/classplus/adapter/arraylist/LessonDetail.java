/*
 * Holds a lesson's day number and its list of LessonTime entries.
 */
package ir.ellarix.classplus.adapter.arraylist;

import java.util.ArrayList;

public class LessonDetail {

	public int mLessonDay;
	public ArrayList<LessonTime> mArrayTimes;
}
