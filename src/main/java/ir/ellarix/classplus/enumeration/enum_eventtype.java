/*
 * Event types with display names and codes 0 to 2; getFromValue maps a code back, and
 * getAllTypeArray lists the names in declaration order, so index i holds the name for code i.
 */
package ir.ellarix.classplus.enumeration;

public enum enum_eventtype {
	Event("رخداد",0),
	Exam("امتحان",1),
	HomeWork("تکالیف",2);
	String name;
	int ordinal;
	enum_eventtype(String name,int ordinal) {
		this.name = name;
		this.ordinal = ordinal;
	}
	public static String[] getAllTypeArray() {
		String[] TypeArray = new String[3];
		for (int i = 0; i < values().length; i++) {
			enum_eventtype e = values()[i];
			TypeArray[i] = e.name;
		}
		return TypeArray;
	}
	public static enum_eventtype getFromValue(int ordinal)
	{
		for (enum_eventtype r : enum_eventtype.values())
			if (r.ordinal == ordinal)
				return r;
		
		throw new IllegalArgumentException("Invalid day: " + ordinal);
	}
	public int toValue() {
		return ordinal;
	}
}
