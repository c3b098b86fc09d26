package ir.ellarix.classplus.listener;

import ir.ellarix.feedback.FeedbackCategory;

/**
 * Told the category picked in CategotyPickerDialog.
 */
public interface OnCategoryDismissListener {
	void onDismiss(FeedbackCategory category);
}
