package com.bradaria.sdkplay.account;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bradaria.sdkplay.App;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * 发送 SDK 的 HTTP 请求。令牌接口（OAuth 授权）的应答直接读取，其余应答按 {code, msg, obj} 读取。
 */
public final class NetworkClient {

	/**
	 * The message passed on when the server gives none.
	 */
	static String logTag = "网络请求失败";

	/**
	 * Each request gets its own HttpContext. loopj shares one between all requests, and requests
	 * sent together (at init the token and the launch event) then read each other's connection and
	 * fail now and then with "Connection has been shut down".
	 */
	private static AsyncHttpClient client = new AsyncHttpClient() {
		// The wrapped context is the parent. Reads fall back to the shared context, while writes
		// stay in the per-request one.
		@Override
		protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient httpClient, HttpContext httpContext,
				HttpUriRequest request, String contentType, ResponseHandlerInterface handler, Context context) {
			return super.newAsyncHttpRequest(httpClient, new BasicHttpContext(httpContext), request,
					contentType, handler, context);
		}
	};

	/**
	 * With no connection nothing is sent, and the callback only gets onNetworkDisconnect.
	 */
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
		// true lets requests that are already running be interrupted, not just queued ones.
		client.cancelAllRequests(true);
	}

	private static JsonHttpResponseHandler wrap(String url, ResponseCallback callback) {
		// This matches both ApiUrls.TOKEN_PATH and TokenProvider's "/authz/oauth/token" path.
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
		// Without an application context there is no check, and the request is sent anyway.
		if (context == null) {
			return true;
		}
		ConnectivityManager manager =
				(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager counts as disconnected.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			return true;
		}
		// A null callback just means the request is dropped silently.
		if (callback != null) {
			callback.onNetworkDisconnect();
		}
		return false;
	}
}
