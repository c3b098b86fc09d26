package ir.ellarix.classplus.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

import java.nio.charset.Charset;

/**
 * GET requests that keep each request's last answer, with the time it came, in the app's
 * preferences, and answer from that copy while it is young enough.
 */
public class CacheUtil {

	private static final Charset UTF_8 = Charset.forName("UTF-8");
	private static final String TIME_SUFFIX = "#time";

	private static AsyncHttpClient client = new AsyncHttpClient();

	private SharedPreferences mPreferences;

	public CacheUtil(Context context) {
		mPreferences = context.getSharedPreferences("http_cache", Context.MODE_PRIVATE);
	}

	/**
	 * Hands handler the stored answer to this request if it is younger than maxAge ms; otherwise
	 * fetches it, stores a successful answer and hands it on. A maxAge of 0 always fetches.
	 */
	public void GET(String url, RequestParams params, long maxAge, final AsyncHttpResponseHandler handler) {
		// The key is the URL with its query, so the same URL with other params is stored
		// separately.
		final String key = AsyncHttpClient.getUrlWithQueryString(false, url, params);
		String stored = mPreferences.getString(key, null);
		// With no stored time the age counts from 0, so such a copy always counts as old.
		long storedAt = mPreferences.getLong(key + TIME_SUFFIX, 0);
		if (stored != null && System.currentTimeMillis() - storedAt < maxAge) {
			// A stored answer always reports status 200 with no headers.
			handler.sendSuccessMessage(200, null, stored.getBytes(UTF_8));
			handler.sendFinishMessage();
			return;
		}
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// A null body is stored as an empty string. commit writes it to disk before the
				// handler hears the answer.
				mPreferences.edit()
						.putString(key, responseBody == null ? "" : new String(responseBody, UTF_8))
						.putLong(key + TIME_SUFFIX, System.currentTimeMillis())
						.commit();
				handler.sendSuccessMessage(statusCode, headers, responseBody);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// A failure leaves any older stored copy in place and does not fall back to it.
				handler.sendFailureMessage(statusCode, headers, responseBody, error);
			}

			@Override
			public void onFinish() {
				handler.sendFinishMessage();
			}
		});
	}
}
