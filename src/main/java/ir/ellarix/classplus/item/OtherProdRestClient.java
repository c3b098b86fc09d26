/*
 * Requests the product list from a fixed endpoint through the application's CacheUtil. A cached
 * response may be up to a week old unless newRefresh passes a max age of zero.
 */
package ir.ellarix.classplus.item;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import ir.ellarix.classplus.base.BaseApplication;
import ir.ellarix.classplus.util.CacheUtil;

public class OtherProdRestClient {
	private static String URL_OTHER_APPS = "http://ads.example/api/products";
	private static AsyncHttpClient client = new AsyncHttpClient();

	public static void getOtherProductList(Context context,boolean newRefresh,AsyncHttpResponseHandler handler) {

		// The application context must be a BaseApplication, or this cast throws.
		CacheUtil cacheUtil = ((BaseApplication) context.getApplicationContext()).getCacheUtil();
		// 7*24*60*60*1000 = 604,800,000 ms, one week, which fits in int arithmetic.
		long maxAge=(newRefresh)?0:(7*24*60*60*1000);
        cacheUtil.GET(URL_OTHER_APPS, null, maxAge, handler);
	}
}
