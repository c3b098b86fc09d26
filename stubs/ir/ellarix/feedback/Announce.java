/*
 * Stand-in for the maker's (Ellarix) feedback library, which can't be had: an announcement the
 * maker pushed to every user. Stored on the device in files/feedback/announces.json; delivery
 * reports go to the server stand-in's deliveries.json (ir.ellarix.server.Server).
 */
package ir.ellarix.feedback;

import android.content.Context;
import android.util.Log;

import ir.ellarix.server.Server;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;

public class Announce extends Conversation {

	private static final String LIST = "announces";

	public static ArrayList<Announce> load(Context ctx) throws IOException {
		JSONArray stored = stored(ctx, LIST);
		ArrayList<Announce> list = new ArrayList<Announce>();
		for (int i = 0; i < stored.length(); i++) {
			Announce item = new Announce();
			item.fromJson(stored.optJSONObject(i));
			list.add(item);
		}
		return list;
	}

	public static void insert(Context ctx, Announce item) throws IOException {
		store(ctx, LIST, item);
	}

	/** Tells the server that the push with this id reached the device; lost when it can't be reached. */
	public static void reportPushDelivery(Context ctx, String id) {
		try {
			Server.append(Server.file(ctx, "deliveries.json"), id);
		} catch (IOException e) {
			Log.w("Announce", "delivery of " + id + " not reported", e);
		}
	}
}
