/*
 * Stand-in for aFileChooser's FileChooserActivity (com.ipaulpro.afilechooser), which no registry
 * here serves: lists the folders (marked with a trailing "/") and files of external storage, a
 * folder at a time. A tap on a folder opens it; a tap on a file returns RESULT_OK with the file's
 * Uri as the result data. Back goes up a folder, and cancels at the top. Written from the app's
 * caller (EventInsertActivity).
 */
package com.ipaulpro.afilechooser;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

public class FileChooserActivity extends Activity implements AdapterView.OnItemClickListener {

	private ListView mList;
	private File mRoot;
	private File mDir;
	private File[] mFiles;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mList = new ListView(this);
		mList.setOnItemClickListener(this);
		setContentView(mList);
		mRoot = Environment.getExternalStorageDirectory();
		showFolder(mRoot);
	}

	/** Lists the folder: folders first, then files, each by name. */
	private void showFolder(File dir) {
		mDir = dir;
		File[] files = dir.listFiles();
		// listFiles gives null for a folder that cannot be read: it lists as empty.
		mFiles = files == null ? new File[0] : files;
		Arrays.sort(mFiles, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				if (a.isDirectory() != b.isDirectory()) {
					return a.isDirectory() ? -1 : 1;
				}
				return a.getName().compareToIgnoreCase(b.getName());
			}
		});
		String[] names = new String[mFiles.length];
		for (int i = 0; i < mFiles.length; i++) {
			names[i] = mFiles[i].isDirectory() ? mFiles[i].getName() + "/" : mFiles[i].getName();
		}
		mList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		setTitle(dir.getPath());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		File file = mFiles[position];
		if (file.isDirectory()) {
			showFolder(file);
		} else {
			setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		if (mDir.equals(mRoot)) {
			super.onBackPressed();
		} else {
			showFolder(mDir.getParentFile());
		}
	}
}
