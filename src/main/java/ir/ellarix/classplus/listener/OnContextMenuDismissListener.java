package ir.ellarix.classplus.listener;

import ir.ellarix.classplus.dialogs.ContextMenuDialog;

/**
 * Told the action picked in a lesson's ContextMenuDialog.
 */
public interface OnContextMenuDismissListener {
	void onDismiss(ContextMenuDialog.Action action);
}
