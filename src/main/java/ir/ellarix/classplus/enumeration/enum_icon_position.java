/*
 * Four icon sides, each holding a display name and a code from 1 (TOP) to 4 (RIGHT).
 */
package ir.ellarix.classplus.enumeration;

public enum enum_icon_position {
	
	TOP("Top",1),
	LEFT("Left",2),
	BOTTOM("Bottom",3),
	RIGHT("Right",4);
	private int ordinal;
	private String name;
	enum_icon_position(String name,int ordinal)
	{
		this.ordinal = ordinal;
		this.name =name;
	}
}
