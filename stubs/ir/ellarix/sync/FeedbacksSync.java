/*
 * Stand-in for the maker's (Ellarix) sync library, which can't be had. Moves the maker's messages
 * waiting for this device at the server stand-in (waiting/<deviceId>.json, see
 * ir.ellarix.server.Server) into the device's stored feedback, then clears them there.
 */
package ir.ellarix.sync;

import android.content.Context;
import android.util.Log;

import ir.ellarix.feedback.Feedback;
import ir.ellarix.server.Server;
import ir.ellarix.shenasa.ShenasaPreference;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbacksSync implements Runnable {

	private final Context mContext;

	public FeedbacksSync(Context context) {
		mContext = context;
	}

	@Override
	public void run() {
		String deviceId = new ShenasaPreference(mContext).getDeviceId();
		try {
			File waiting = Server.file(mContext, "waiting/" + deviceId + ".json");
			if (!waiting.exists())
				return;
			// A message a push already stored keeps its single copy.
			HashSet<Integer> stored = new HashSet<Integer>();
			for (Feedback f : Feedback.load(mContext))
				stored.add(f.getId());
			JSONArray messages = Server.readArray(waiting);
			for (int i = 0; i < messages.length(); i++) {
				JSONObject m = messages.getJSONObject(i);
				if (stored.contains(m.getInt("id")))
					continue;
				Feedback item = new Feedback();
				item.setId(m.getInt("id"));
				item.setText(m.getString("text"));
				item.setTimestamp(m.getLong("create_time"));
				item.setType(2);
				Feedback.insert(mContext, item);
			}
			waiting.delete();
		} catch (IOException e) {
			Log.w("FeedbacksSync", "sync failed", e);
		} catch (JSONException e) {
			Log.w("FeedbacksSync", "sync failed", e);
		}
	}
}
