/*
 * Looks up resource ids and values by name at run time, by reflection on an R class or through
 * Resources.getIdentifier. The app lookups call UtilApplication.load first so that PACKAGE_NAME
 * names this app's package. A missing name gives id 0, which each method turns into null or 0.
 */
package ir.ellarix.classplus.util;

import android.R;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.lang.reflect.Field;

public class UtilResource {
	

	/**
	 * The R imported here is android.R, so this prints the platform's drawable names, not the
	 * app's.
	 */
	public void getAllDrawableList(){
		Field[] drawables = R.drawable.class.getFields();
		for (Field f : drawables) {
		    try {	
		        System.out.println("R.drawable." + f.getName());
		    } catch (Exception e) {
		        e.printStackTrace();
		    }
		}
	}
	
	/**
	 * Reads the public static int field named variableName, as in getResId("icon",
	 * R.drawable.class). A missing field or an unreadable value prints a stack trace and returns
	 * 0.
	 */
	public static int getResId(String variableName, Class<?> resClass) {
		int resId = 0;
	    Field field;
		try {
			field = resClass.getField(variableName);
		    try {
		    	resId = field.getInt(null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

	    return resId;
	}
	
	/**
	 * <p> dynamic finding a drawable from the application
	 * */
	public static Drawable getApplication_Drawable_From_Name(Context context,
			String DrawableName) {
		UtilApplication.load(context);
		int resourceId = context.getResources().getIdentifier(DrawableName,
				"drawable", UtilApplication.PACKAGE_NAME);
		if (resourceId == 0) {
			return null;
		} else {
			return context.getResources().getDrawable(resourceId);
		}
	}
	
	/**
	 * <p> dynamic finding a drawable from the application
	 * */
	public static int getApplication_DrawableRes_From_Name(Context context,
			String DrawableName) {
		UtilApplication.load(context);
		return context.getResources().getIdentifier(DrawableName,
				"drawable", UtilApplication.PACKAGE_NAME);
	}
	
	/**
	 * <p> dynamic finding a color from the application
	 * */
	public static int getApplication_Color_From_Name(Context context,
			String ColorName) {
		UtilApplication.load(context);
		int resourceId = context.getResources().getIdentifier(ColorName,
				"color", UtilApplication.PACKAGE_NAME);
		// 0 is returned both for a missing name and for a color whose value is 0, which is fully
		// transparent.
		if (resourceId == 0) {
			return 0;
		} else {
			return context.getResources().getColor(resourceId);
		}
	}
	
	/**
	 * <p> dynamic finding a drawable from the android system
	 * */
	public static Drawable getAndroidDrawableFromName(String DrawableName) {
		// Resources.getSystem gives only framework resources, so names are looked up in the
		// "android" package alone.
		int resourceId = Resources.getSystem().getIdentifier(DrawableName,
				"drawable", "android");
		if (resourceId == 0) {
			return null;
		} else {
			return Resources.getSystem().getDrawable(resourceId);
		}
	}
}
