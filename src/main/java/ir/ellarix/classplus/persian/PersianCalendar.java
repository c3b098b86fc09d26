package ir.ellarix.classplus.persian;

import ir.ellarix.classplus.enumeration.enum_weekdays;

import java.util.GregorianCalendar;

/**
 * A GregorianCalendar that also reads and sets its date in the Persian (solar hijri) calendar.
 * The Gregorian fields stay the calendar's own; the Persian date is worked out from them on each
 * call, so it follows set, add and setTimeInMillis.
 * <p>
 * The conversion is the arithmetic one of the jalaali calendar (Borkowski's breaks of the
 * 2820-year cycle), which matches the official calendar for years -61 to 3177.
 */
public class PersianCalendar extends GregorianCalendar {

	/**
	 * Persian years at which the leap year pattern changes.
	 */
	private static final int[] BREAKS = { -61, 9, 38, 199, 426, 686, 756, 818, 1111, 1181, 1210,
			1635, 2060, 2097, 2192, 2262, 2324, 2394, 2456, 3178 };

	public PersianCalendar() {
		super();
	}

	public int getPersianYear() {
		return toPersian()[0];
	}

	/**
	 * 1 (Farvardin) to 12 (Esfand).
	 */
	public int getPersianMonth() {
		return toPersian()[1];
	}

	public int getPersianDay() {
		return toPersian()[2];
	}

	/**
	 * Moves the calendar to the given Persian date (month 1 to 12), keeping the time of day. A
	 * day past the end of the month is taken as the month's last day.
	 */
	public void setPersianDate(int year, int month, int day) {
		int[] cal = jalCal(year);
		// Esfand has 30 days only in a leap year, which is when cal[0] is 0.
		int lastDay = month <= 6 ? 31 : month <= 11 ? 30 : cal[0] == 0 ? 30 : 29;
		// Months 1 to 6 have 31 days and 7 to 12 have 30. 1 Mehr gives 186, which is 22 September
		// in 1403. A day below 1 is not clamped and moves back before the month.
		int daysFromNewYear = (month - 1) * 31 - month / 7 * (month - 7) + Math.min(day, lastDay) - 1;
		// The lenient calendar carries a day of March past 31 on into the later months.
		set(cal[1], MARCH, cal[2] + daysFromNewYear);
	}

	/**
	 * Whether the current Persian year has 366 days (Esfand has 30 days).
	 */
	public boolean isPersianLeapYear() {
		return jalCal(getPersianYear())[0] == 0;
	}

	/**
	 * The date in Persian words, e.g. "چهارشنبه 1 فروردین 1403".
	 */
	public String getPersianLongDate() {
		int[] date = toPersian();
		// DAY_OF_WEEK counts Sunday as 1, so mod 7 gives Saturday 0 as enum_weekdays does.
		return enum_weekdays.getFromValue(get(DAY_OF_WEEK) % 7).toLongString() + " " + date[2] + " "
				+ PersianCalendarConstants.persianMonthNames[date[1] - 1] + " " + date[0];
	}

	public long getTimeMillis() {
		return getTimeInMillis();
	}

	/**
	 * { year, month, day } of the Persian date.
	 */
	private int[] toPersian() {
		int gy = get(YEAR);
		int jy = gy - 621;
		int[] cal = jalCal(jy);
		// Days since 1 Farvardin, which falls on March cal[2] of this Gregorian year.
		int k = get(DAY_OF_YEAR) - (59 + (isLeapYear(gy) ? 1 : 0) + cal[2]);
		// 59 counts January and a 28-day February, so k is 0 on Nowruz. For example, 20 March 2024
		// is day 80 = 59 + 1 + 20.
		if (k >= 0) {
			// k from 0 to 185 lies in the six 31-day months, and k 185 is 31 Shahrivar.
			if (k <= 185) {
				return new int[] { jy, 1 + k / 31, k % 31 + 1 };
			}
			k -= 186;
		} else {
			// Before Nowruz: still the last months of the previous Persian year.
			jy--;
			// Mehr to Esfand of a common year hold 179 days, so k -1 becomes 178, which is 29
			// Esfand. After a leap year (cal[0] is 1) it becomes 30 Esfand.
			k += 179;
			if (cal[0] == 1) {
				k++;
			}
		}
		return new int[] { jy, 7 + k / 30, k % 30 + 1 };
	}

	/**
	 * For a Persian year: { years since the last leap year (0 = this year is leap), the
	 * Gregorian year it begins in, the day of March of its 1 Farvardin }.
	 */
	private static int[] jalCal(int jy) {
		// A Persian year begins in the March of Gregorian year jy + 621, so 1403 begins in 2024.
		int gy = jy + 621;
		int leapJ = -14;
		int jp = BREAKS[0];
		int jump = 0;
		for (int i = 1; i < BREAKS.length; i++) {
			int jm = BREAKS[i];
			jump = jm - jp;
			if (jy < jm) {
				break;
			}
			leapJ += jump / 33 * 8 + jump % 33 / 4;
			jp = jm;
		}
		int n = jy - jp;
		leapJ += n / 33 * 8 + (n % 33 + 3) / 4;
		if (jump % 33 == 4 && jump - n == 4) {
			leapJ++;
		}
		// This counts Gregorian leap days: one every 4 years, less three of every four century
		// years.
		int leapG = gy / 4 - (gy / 100 + 1) * 3 / 4 - 150;
		int march = 20 + leapJ - leapG;
		if (jump - n < 6) {
			n = n - jump + (jump + 4) / 33 * 33;
		}
		int leap = ((n + 1) % 33 - 1) % 4;
		// Java's % keeps the sign, so a (n + 1) % 33 of 0 gives -1, and that position is counted
		// as 4.
		if (leap == -1) {
			leap = 4;
		}
		return new int[] { leap, gy, march };
	}
}
