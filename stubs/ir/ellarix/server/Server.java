/*
 * Stand-in for the maker's (Ellarix) server, which can't be had. Its side is the folder
 * files/ellarix-server/ of the app's private files: categories.json, sent.json,
 * waiting/<deviceId>.json, notice.json, deliveries.json, devices.json (see the project README).
 * A missing folder is a server that can't be reached. Also holds the small JSON file helpers
 * the stand-in libraries share.
 */
package ir.ellarix.server;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Server {

	private Server() {
	}

	/**
	 * A file of the server's folder; throws when the folder is missing, as a call to an
	 * unreachable server fails.
	 */
	public static File file(Context ctx, String name) throws IOException {
		File dir = new File(ctx.getFilesDir(), "ellarix-server");
		if (!dir.isDirectory())
			throw new IOException("server can't be reached: " + dir + " is missing");
		return new File(dir, name);
	}

	public static JSONArray readArray(File f) throws IOException {
		try {
			return new JSONArray(read(f));
		} catch (JSONException e) {
			throw new IOException(f + ": " + e.getMessage(), e);
		}
	}

	public static JSONObject readObject(File f) throws IOException {
		try {
			return new JSONObject(read(f));
		} catch (JSONException e) {
			throw new IOException(f + ": " + e.getMessage(), e);
		}
	}

	public static void write(File f, String text) throws IOException {
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	/** Adds an item to the JSON array kept in the file, starting the array if there is none. */
	public static synchronized void append(File f, Object item) throws IOException {
		JSONArray items = f.exists() ? readArray(f) : new JSONArray();
		items.put(item);
		write(f, items.toString());
	}

	/** Runs the callback on the main thread, where the calling activities take their answers. */
	public static void onMain(Runnable callback) {
		new Handler(Looper.getMainLooper()).post(callback);
	}

	private static String read(File f) throws IOException {
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
	}
}
