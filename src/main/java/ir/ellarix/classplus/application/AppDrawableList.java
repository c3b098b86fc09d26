/*
 * Holds the base names of color and icon resources, which only become complete when a gender
 * suffix is added. updatefromAppTheme reads AppThemeManager's current theme and passes the
 * matching gender to update. update rewrites every static String field in place, so readers such
 * as BaseActivity always see names ending in the current gender.
 */
package ir.ellarix.classplus.application;

import ir.ellarix.classplus.R;
import ir.ellarix.classplus.enumeration.enum_gender;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class AppDrawableList {
	/**
	 * Each value is a prefix with no suffix yet; update appends or swaps the gender part,
	 * including on the empty strings, which become the bare suffix.
	 */
	public static String icon_primary = "icon_primary_";
	public static String icon_highscholl = "ic_app_degree_highschool_";
	public static String icon_univercity = "";

	public static String color_primary_bg = "color_app_primary_bg_";
	public static String color_highScholl_bg = "color_app_highschool_bg_";
	public static String color_univercity_bg = "color_app_univercity_bg_";
	
	public static String color_primary_textcolor = "color_app_primary_textcolor_";
	public static String color_highScholl_textcolor = "color_app_highschool_textcolor_";
	public static String color_univercity_textcolor = "color_app_univercity_textcolor_";
	
	public static String color_drawable = "color_app_drawable_";
	public static String color_indicatorcolor = "color_app_indicatorcolor_";
	public static String color_degree_sep = "color_app_degree_sep_";
	
	public static String app_bg_color = "";
	/**
	 * A theme that is neither the boy nor the girl style leaves every name unchanged.
	 */
	public static void updatefromAppTheme(){
		if(AppThemeManager.getCurrentTheme()==R.style.AppTheme_Boy){
			update(enum_gender.boy);
		}else if(AppThemeManager.getCurrentTheme()==R.style.AppTheme_Girl){
			update(enum_gender.girl);
		}
	}
	// Rewrites every static String field of this class so it ends with the given gender suffix
	public static void update(enum_gender gender){
		Class<?> c = AppDrawableList.class;
		Field[] fields = c.getDeclaredFields();

		String temp;
		for (int i = 0; i < fields.length; i++) {
			Field f = fields[i];
			if (Modifier.isStatic(f.getModifiers())) {
				// Only String fields pass this check here. f.get and f.set ignore their object
				// argument because the fields are static.
				if (f.getType().isAssignableFrom(String.class)) {
					try {
						temp = (String) f.get(c);
						temp = createString(temp, gender);
						f.set(c, temp);
					} catch (IllegalArgumentException ex) {
						ex.printStackTrace();
					} catch (IllegalAccessException ex) {
						ex.printStackTrace();
					}
				}
			}
		}
	}
	/**
	 * Example: with girl, "color_app_drawable_" ends in neither suffix, so the girl suffix is
	 * appended. A later call with boy finds the girl ending and replaces it with boy. Calling
	 * again with the same gender matches no branch and returns the input unchanged.
	 */
	private static String createString(String input , enum_gender Gender){
		if(input.endsWith(enum_gender.boy.toString()) && Gender != enum_gender.boy){
			input=input.replace(enum_gender.boy.toString(),Gender.toString());
		}else if(input.endsWith(enum_gender.girl.toString()) && Gender != enum_gender.girl){
			input=input.replace(enum_gender.girl.toString(),Gender.toString());
		}else if((!input.endsWith(enum_gender.boy.toString())) && (!input.endsWith(enum_gender.girl.toString()))){
			input=input + Gender.toString();
		}
		return input;
	}
}
