package com.bradaria.sdkplay.account;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bradaria.sdkplay.App;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * 发送 SDK 的 HTTP 请求。令牌接口（OAuth 授权）的应答直接读取，其余应答按 {code, msg, obj} 读取。
 */
public final class NetworkClient {

	/**
	 * The message passed on when the server gives none.
	 */
	static String logTag = "网络请求失败";

	private static AsyncHttpClient client = new AsyncHttpClient();

	public static void get(String url, ResponseCallback callback) {
		if (isConnected(callback)) {
			client.get(url, wrap(url, callback));
		}
	}

	/**
	 * @param params   表单参数，可为 null
	 * @param callback 结果回调，可为 null
	 */
	public static void post(String url, RequestParams params, ResponseCallback callback) {
		if (isConnected(callback)) {
			client.post(url, params, wrap(url, callback));
		}
	}

	public static void cancelAll() {
		client.cancelAllRequests(true);
	}

	private static JsonHttpResponseHandler wrap(String url, ResponseCallback callback) {
		if (url.contains("/oauth/token")) {
			return new SimpleResponseHandler(callback);
		}
		return new ApiResponseHandler(callback);
	}

	/**
	 * Without a connection nothing is sent and the callback hears onNetworkDisconnect at once.
	 */
	private static boolean isConnected(ResponseCallback callback) {
		Context context = App.getApplication();
		if (context == null) {
			return true;
		}
		ConnectivityManager manager =
				(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			return true;
		}
		if (callback != null) {
			callback.onNetworkDisconnect();
		}
		return false;
	}
}
