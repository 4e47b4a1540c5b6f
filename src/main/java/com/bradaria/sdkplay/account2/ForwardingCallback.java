/*
 * Adapts a ResponseCallback to the public Callback. Success passes the JSON through, and failures
 * pass the code and message. A lost network becomes code -1001 with Strings.networkUnavailable,
 * and onStart does nothing.
 */
package com.bradaria.sdkplay.account2;

import com.bradaria.sdkplay.account.ResponseCallback;
import com.bradaria.sdkplay.config.Strings;
import com.bradaria.sdkplay.open.api.callback.Callback;

import org.json.JSONObject;

final class ForwardingCallback implements ResponseCallback {

	private Callback callback;

	ForwardingCallback(Callback cb) {
		callback = cb;
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onFailed(String code, String error) {
		callback.failed(code, error);
	}

	@Override
	public final void onNetworkDisconnect() {
		callback.failed("-1001", Strings.networkUnavailable);
	}

	@Override
	public final void onSucc(JSONObject result) {
		callback.succeed(result);
	}
}
