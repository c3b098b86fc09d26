/*
 * Posts form data through one AsyncHttpClient shared by every caller; the answer reaches the
 * handler later.
 */
package ir.ellarix.classplus.util;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;

public class NetUtill {

	private static AsyncHttpClient client = new AsyncHttpClient();

	/**
	 * Posts the pairs as a form to url; the answer goes to handler.
	 */
	public static void POST(String url, ArrayList<BasicNameValuePair> params, AsyncHttpResponseHandler handler) {
		RequestParams requestParams = new RequestParams();
		// Each pair becomes one form field, in list order; an empty list posts a form with no
		// fields.
		for (BasicNameValuePair pair : params) {
			requestParams.put(pair.getName(), pair.getValue());
		}
		client.post(url, requestParams, handler);
	}
}
