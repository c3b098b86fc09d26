package ir.ellarix.classplus.listener;

import ir.ellarix.classplus.entity.Course;

/**
 * Told the lesson picked in LessonPickerDialog.
 */
public interface OnLessonDismissListener {
	void onDismiss(Course lesson);
}
