/*
 * Passes an AccountApi reply straight to a Callback: failures keep their code and message, network
 * loss becomes code -1001 with Strings.networkUnavailable, and success hands over the JSON object
 * as received. UserApi.changePassword relays its reply through it.
 */
package com.bradaria.sdkplay.account2;

import com.bradaria.sdkplay.account.ResponseCallback;
import com.bradaria.sdkplay.config.Strings;
import com.bradaria.sdkplay.open.api.callback.Callback;

import org.json.JSONObject;

final class FailureForwarder implements ResponseCallback {
	private Callback callback;

	FailureForwarder(Callback callback) {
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
