/*
 * Stand-in for the maker's (Ellarix) feedback library, which can't be had: a message between the
 * user and the maker. Stored on the device in files/feedback/feedbacks.json; send() hands a
 * message to the server stand-in (ir.ellarix.server.Server), which keeps it in sent.json.
 */
package ir.ellarix.feedback;

import android.content.Context;

import ir.ellarix.feedback.listener.FeedbackSendListener;
import ir.ellarix.server.Server;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Feedback extends Conversation {

	private static final String LIST = "feedbacks";

	/** 0 = written by the user, 2 = from the maker. */
	private int type;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	JSONObject toJson() throws JSONException {
		return super.toJson().put("type", type);
	}

	@Override
	void fromJson(JSONObject o) {
		super.fromJson(o);
		type = o.optInt("type");
	}

	public static ArrayList<Feedback> load(Context ctx) throws IOException {
		JSONArray stored = stored(ctx, LIST);
		ArrayList<Feedback> list = new ArrayList<Feedback>();
		for (int i = 0; i < stored.length(); i++) {
			Feedback item = new Feedback();
			item.fromJson(stored.optJSONObject(i));
			list.add(item);
		}
		return list;
	}

	public static void insert(Context ctx, Feedback item) throws IOException {
		store(ctx, LIST, item);
	}

	/**
	 * Sends the text to the maker under the category; the listener hears on the main thread
	 * whether the server took it.
	 */
	public static void send(Context ctx, String text, int type, FeedbackCategory category,
			final FeedbackSendListener listener) {
		Throwable error = null;
		try {
			JSONObject sent = new JSONObject().put("text", text).put("category", category.getName())
					.put("type", type).put("time", System.currentTimeMillis() / 1000);
			Server.append(Server.file(ctx, "sent.json"), sent);
		} catch (IOException e) {
			error = e;
		} catch (JSONException e) {
			error = e;
		}
		final Throwable failure = error;
		Server.onMain(new Runnable() {
			@Override
			public void run() {
				if (failure == null)
					listener.onSuccess();
				else
					listener.onError(failure);
			}
		});
	}
}
