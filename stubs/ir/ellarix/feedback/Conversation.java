/*
 * Stand-in for the maker's (Ellarix) feedback library, which can't be had: one entry of the
 * conversation with the maker. The device's own stored conversations are JSON arrays in
 * files/feedback/<list>.json of the app's private files.
 */
package ir.ellarix.feedback;

import android.content.Context;

import ir.ellarix.server.Server;

import java.io.File;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class Conversation {

	private int id;
	private String text;
	/** Seconds since 1970. */
	private long timestamp;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	JSONObject toJson() throws JSONException {
		return new JSONObject().put("id", id).put("text", text).put("timestamp", timestamp);
	}

	void fromJson(JSONObject o) {
		id = o.optInt("id");
		text = o.optString("text");
		timestamp = o.optLong("timestamp");
	}

	/** The stored items of one list; empty before its first insert. */
	static JSONArray stored(Context ctx, String list) throws IOException {
		File f = storeFile(ctx, list);
		return f.exists() ? Server.readArray(f) : new JSONArray();
	}

	static void store(Context ctx, String list, Conversation item) throws IOException {
		try {
			Server.append(storeFile(ctx, list), item.toJson());
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	private static File storeFile(Context ctx, String list) {
		return new File(ctx.getFilesDir(), "feedback/" + list + ".json");
	}
}
