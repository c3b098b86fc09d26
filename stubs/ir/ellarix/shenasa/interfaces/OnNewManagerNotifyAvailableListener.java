/*
 * Stand-in for the maker's (Ellarix) device-registration library "Shenasa", which can't be had:
 * hears of a notice waiting at the server.
 */
package ir.ellarix.shenasa.interfaces;

import ir.ellarix.shenasa.ManagerNotifyItem;

public interface OnNewManagerNotifyAvailableListener {

	void onNewManagerNotifyAvailable(ManagerNotifyItem item);
}
