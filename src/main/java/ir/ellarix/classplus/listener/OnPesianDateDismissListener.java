package ir.ellarix.classplus.listener;

import ir.ellarix.classplus.persian.PersianCalendar;

/**
 * Told the date picked in PersianDatePickerDialog.
 */
public interface OnPesianDateDismissListener {
	/**
	 * The date still carries its Gregorian time, since PersianCalendar extends GregorianCalendar.
	 */
	void onDismiss(PersianCalendar date);
}
