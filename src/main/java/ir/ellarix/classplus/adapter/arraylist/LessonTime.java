/*
 * Holds one start and end time pair as plain integers.
 */
package ir.ellarix.classplus.adapter.arraylist;

public class LessonTime {
	
	public int mStartTime;
	public int mEndTime;
}
