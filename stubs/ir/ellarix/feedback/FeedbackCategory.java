/*
 * Stand-in for the maker's (Ellarix) feedback library, which can't be had: a subject a message
 * can be filed under. The server stand-in offers them in its categories.json, a JSON array of
 * names (ir.ellarix.server.Server).
 */
package ir.ellarix.feedback;

import android.content.Context;

import ir.ellarix.feedback.listener.ListCategoryFeedbackGotListener;
import ir.ellarix.server.Server;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;

public class FeedbackCategory {

	private final String name;

	FeedbackCategory(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** Asks the server for its categories; the listener hears on the main thread. */
	public static void get(Context ctx, final ListCategoryFeedbackGotListener listener) {
		final ArrayList<FeedbackCategory> categories = new ArrayList<FeedbackCategory>();
		IOException error = null;
		try {
			JSONArray names = Server.readArray(Server.file(ctx, "categories.json"));
			for (int i = 0; i < names.length(); i++)
				categories.add(new FeedbackCategory(names.optString(i)));
		} catch (IOException e) {
			error = e;
		}
		final IOException failure = error;
		Server.onMain(new Runnable() {
			@Override
			public void run() {
				if (failure == null)
					listener.onSuccess(categories);
				else
					listener.onError(failure);
			}
		});
	}
}
