/*
 * Maps school degree levels to integer codes 1 to 3 and display labels; toString gives the label,
 * toValue gives the code, and both lookup methods scan values() for a matching code.
 */
package ir.ellarix.classplus.enumeration;

public enum enum_degree
{
	primary(1,"راهنمایی"), // راهنمایی
	highschool(2,"دبیرستان"), //دبیرستان
	univercity(3,"دانشگاه");// دانشگاه
	private int value;
	private String str;

	enum_degree(int val, String str) {
		value = val;
		this.str = str;
	}

	/**
	 * Any code outside 1 to 3, such as 0, throws IllegalArgumentException instead of returning
	 * null.
	 */
	public static enum_degree forInt(int val) {
		for (enum_degree e : enum_degree.values()) {
			if (e.value == val)
				return e;
		}

		throw new IllegalArgumentException("Invalid degree: " + val);
	}

	@Override
	public String toString() {
		return str;
	}

	public int toValue() {
		return value;
	}

	public static enum_degree getFromValue(int value) {
		for (enum_degree r : enum_degree.values())
			if (r.value == value)
				return r;

		throw new IllegalArgumentException("Invalid gender: " + value);
	}
	
	
}
