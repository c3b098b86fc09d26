/*
 * Holds mutable static app-wide settings that other code reads: the package name, its XML resource
 * namespace, the web service address and a debug flag.
 */
package ir.ellarix.classplus.application;

public class AppConfig {
	public static String appPackage = "ir.ellarix.classplus.timetable";
	public static String appxmlPackage = "http://schemas.android.com/apk/res/ir.ellarix.classplus.timetable";
	
	public static String WebServiceUrl = "http://www.webservice.example/payamak/UI/WebServices/index.php";
	public static Boolean IsDebugMode = true;
	public static boolean SetWebServiceUrl(String Url){
		return true;
	}
}
