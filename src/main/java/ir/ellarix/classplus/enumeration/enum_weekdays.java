/*
 * Weekdays from SATURDAY (code 0) to FRIDAY (code 6), each with a short label returned by toString
 * and a full name returned by toLongString; getFromValue maps a code back.
 */
package ir.ellarix.classplus.enumeration;

public enum enum_weekdays {
	SATURDAY(0,"ش","شنبه"),
	SUNDAY(1,"ی","یکشنبه"),
	MONDAY(2,"د","دوشنبه"),
	TUESDAY(3,"س","سه شنبه"),
	WEDNESDAY(4,"چ","چهارشنبه"),
	THURSDAY(5,"پ","پنج شنبه"),
	FRIDAY(6,"ج","جمعه");

	private int value;
	private String str;
	private String longstr;

	enum_weekdays(int value, String str,String longstr) {
		this.value = value;
		this.str = str;
		this.longstr = longstr;
	}

	@Override
	public String toString() {
		return str;
	}
	public String toLongString() {
		return longstr;
	}

	public int toValue() {
		return value;
	}
	public static enum_weekdays getFromValue(int val)
	{
		for (enum_weekdays r : enum_weekdays.values())
			if (r.value == val)
				return r;
		
		throw new IllegalArgumentException("Invalid day: " + val);
	}
	/**
	 * Fills the array back to front: i = 6 (FRIDAY) goes to index 0 and i = 0 (SATURDAY) goes to
	 * index 6, so the full names come out in reverse code order.
	 */
	public static String[] getAllDayArray() {
		String[] DayArray = new String[7];
		for (int i = values().length - 1; i >= 0; i--) {
			enum_weekdays e = values()[i];
			DayArray[6-i] = e.longstr;
		}
				
		return DayArray;
	}
}
