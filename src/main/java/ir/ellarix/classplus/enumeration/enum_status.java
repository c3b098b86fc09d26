/*
 * Task states with codes 0 (None), 1 (Done) and 2 (Ignore); forInt and getFromValue run the same
 * scan over values() and both throw IllegalArgumentException for an unknown code.
 */
package ir.ellarix.classplus.enumeration;

public enum enum_status {
	None(0),
	Done(1),
	Ignore(2);
	
	private int value;
	
	enum_status(int val) {
		value = val;
	}

	public static enum_status forInt(int val) {
		for (enum_status e : enum_status.values()) {
			if (e.value == val)
				return e;
		}

		throw new IllegalArgumentException("Invalid degree: " + val);
	}


	public int toValue() {
		return value;
	}
	public static enum_status getFromValue(int value)
	{
		for (enum_status r : enum_status.values())
			if (r.value == value)
				return r;
		
		throw new IllegalArgumentException("Invalid status: " + value);
	}
}
