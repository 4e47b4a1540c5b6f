/*
 * Forwards the reply of the phone binding request made by UserApi.bindPhone to the caller's
 * Callback. Failures pass as given, network loss becomes code -1001 with
 * Strings.networkUnavailable, and success hands over the unchanged JSON object. onStart does
 * nothing.
 */
package com.bradaria.sdkplay.account2;

import com.bradaria.sdkplay.account.ResponseCallback;
import com.bradaria.sdkplay.config.Strings;
import com.bradaria.sdkplay.open.api.callback.Callback;

import org.json.JSONObject;

final class PhoneCallbackForwarder implements ResponseCallback {

	private Callback callback;

	PhoneCallbackForwarder(Callback callback) {
		this.callback = callback;
	}

	@Override
	public final void onFailed(String code, String message) {
		callback.failed(code, message);
	}

	@Override
	public final void onNetworkDisconnect() {
		callback.failed("-1001", Strings.networkUnavailable);
	}

	@Override
	public final void onStart() {

	}

	@Override
	public final void onSucc(JSONObject o) {
		callback.succeed(o);
	}
}
