/*
 * Gender choices with codes 1 (girl) and 2 (boy); getValue and toValue both return the code, and
 * getFromValue throws IllegalArgumentException for any other number.
 */
package ir.ellarix.classplus.enumeration;

public enum enum_gender
{
	girl(1,"girl"),
	boy(2,"boy");
	
	private int value;
	private String str;
	
	
	enum_gender(int value, String str)
	{
		this.value = value;
		this.str =str;
	}
	@Override
	public String toString() {
		return str;
	}
	public int getValue()
	{
		return value;
	}
	
	public static enum_gender getFromValue(int value)
	{
		for (enum_gender r : enum_gender.values())
			if (r.value == value)
				return r;
		
		throw new IllegalArgumentException("Invalid gender: " + value);
	}
	public int toValue() {
		return value;
	}
}
