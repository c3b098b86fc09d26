/*
 * Stand-in for aFileChooser's FileUtils (com.ipaulpro.afilechooser.utils), which no registry here
 * serves: turns the file Uri that FileChooserActivity returns back into a File. Written from the
 * app's caller (EventInsertActivity); only getFile is here.
 */
package com.ipaulpro.afilechooser.utils;

import android.net.Uri;

import java.io.File;

public class FileUtils {

	/** The file of a file:// Uri. */
	public static File getFile(Uri uri) {
		return new File(uri.getPath());
	}
}
