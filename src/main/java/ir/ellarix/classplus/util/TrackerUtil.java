/*
 * Holds the tracker ID as a public, mutable static string.
 */
package ir.ellarix.classplus.util;

public class TrackerUtil {
  public static String TrackerID = "UA-XXXXXXXX-X";
}
