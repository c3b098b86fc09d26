/*
 * Converts whole units to milliseconds, casting to long before multiplying so results past the int
 * range stay exact: 25 days give 2,160,000,000 ms.
 */
package ir.ellarix.classplus.util;

public class UtilTime {

	public static long HoursToMilisecond(int Hours) {
		return ((long) Hours * 60) * 60 * 1000;
	}

	public static long MinuteToMilisecond(int Minute) {
		return (long) Minute * 60 * 1000;
	}

	public static long SecondToMilisecond(int Second) {
		return (long) Second * 1000;
	}

	public static long DayToMilisecond(int Day) {
		return ((long) Day * 24) * 60 * 60 * 1000;
	}

}
