package ir.ellarix.classplus.listener;

/**
 * Told when the user closes a ProgressDialog.
 */
public interface OnProgressDismissListener {
	/**
	 * The value is a boxed Boolean, and unboxing a null one throws.
	 */
	void onDismiss(Boolean dismissed);
}
