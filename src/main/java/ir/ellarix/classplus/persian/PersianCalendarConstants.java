package ir.ellarix.classplus.persian;

/**
 * The array is shared by every caller, so changing an element changes it for all of them.
 */
public class PersianCalendarConstants {

	/**
	 * The Persian (solar hijri) months in order; index 0 is month 1, Farvardin.
	 */
	public static final String[] persianMonthNames = { "فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد",
			"شهریور", "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند" };
}
