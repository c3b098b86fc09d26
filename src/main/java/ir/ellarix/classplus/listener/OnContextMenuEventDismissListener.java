package ir.ellarix.classplus.listener;

import ir.ellarix.classplus.dialogs.ContextMenuEventDialog;

/**
 * Told the action picked in a task's ContextMenuEventDialog.
 */
public interface OnContextMenuEventDismissListener {
	void onDismiss(ContextMenuEventDialog.Action action);
}
