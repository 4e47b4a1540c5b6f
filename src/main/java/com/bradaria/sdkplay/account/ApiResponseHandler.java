/*
 * Adapts async-http JSON replies to a ResponseCallback for endpoints that wrap their results in a
 * code/msg/obj envelope. A 200 reply with code "0" delivers the obj payload to onSucc. Any other
 * code, a non-200 success status or an error reply goes to onFailed with a status string and a
 * message. A 401 error reply also asks TokenManager to refresh the token before the callback runs.
 */
package com.bradaria.sdkplay.account;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.apache.http.HttpStatus;
import org.json.JSONException;
import org.json.JSONObject;

final class ApiResponseHandler extends JsonHttpResponseHandler {

	private ResponseCallback callback;

	ApiResponseHandler(ResponseCallback callback) {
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
			// Example: {"code":"0","obj":{"id":5}} gives onSucc({"id":5}), and
			// {"code":"12","msg":"bad"} gives onFailed("12","bad"). A body with no code, or a
			// non-zero code without msg, makes getString throw, so the status reported is "-1000".
			if (statusCode == HttpStatus.SC_OK) {
				String message = NetworkClient.logTag;
				String status;
				try {
					status = response.getString("code");
					if (status == null) {
						status = "-1";
					}
					if (!"0".equals(status))
					{
						message = response.getString("msg");
					}
					if (message == null) {
						message = NetworkClient.logTag;
					}
				} catch (JSONException e) {
					status = "-1000";
				}
				if ("0".equals(status)) {

					JSONObject object;
					try {
						object = response.getJSONObject("obj");
					} catch (JSONException e) {
						// A success reply without an obj object still calls onSucc, with an empty
						// JSONObject, so onSucc gets a non-null object on this path.
						object = new JSONObject();
					}
					callback.onSucc(object);
				} else {
					callback.onFailed(status, message);
				}
			} else {
				callback.onFailed("" + statusCode, "");
			}
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, String responseBody, Throwable e) {
		if (callback != null) {
			// This overload receives the raw body string instead of parsed JSON, and reports the
			// HTTP status with NetworkClient.logTag as the message.
			callback.onFailed("" + statusCode, NetworkClient.logTag);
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
		// Even after a refresh is requested, the request that got 401 is still reported to its
		// callback as failed with status "401".
		if (callback != null) {
			String message = NetworkClient.logTag;
			if (errorResponse != null) {
				message = errorResponse.toString();
			}
			callback.onFailed("" + statusCode, message);
		}
	}
}
