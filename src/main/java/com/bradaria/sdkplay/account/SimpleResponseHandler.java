/*
 * Adapts async-http JSON replies to a ResponseCallback without unwrapping any envelope. A 200
 * reply passes the whole JSON body to onSucc, and any other success status becomes onFailed with
 * NetworkClient.logTag as the message. A 401 error reply also requests a token refresh before the
 * callback hears of the failure.
 */
package com.bradaria.sdkplay.account;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.apache.http.HttpStatus;
import org.json.JSONObject;

final class SimpleResponseHandler extends JsonHttpResponseHandler {

	private ResponseCallback callback;

	SimpleResponseHandler(ResponseCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onStart() {
		if (callback != null) {
			callback.onStart();
		}
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		if (callback != null) {
			if (statusCode == HttpStatus.SC_OK) {
				callback.onSucc(response);
			} else {
				callback.onFailed("" + statusCode, NetworkClient.logTag);
			}
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {

		// 先做Token过期的处理
		if (statusCode == HttpStatus.SC_UNAUTHORIZED)// UNAUTHORIZED = 401;
		{
			// 自动刷新Token
			TokenManager.requestTokenRefresh();
		}
		if (callback != null) {
			String message = NetworkClient.logTag;
			// When the error body is present, it is passed on as its JSON text.
			if (errorResponse != null) {
				message = errorResponse.toString();
			}
			callback.onFailed("" + statusCode, message);
		}
	}
}
