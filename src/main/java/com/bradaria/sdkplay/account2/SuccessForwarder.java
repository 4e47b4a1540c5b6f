/*
 * Relays an AccountApi reply to a Callback; UserApi.queryServerTime uses it. The failure and
 * network-loss paths do nothing when the callback is null. Network loss is reported as code -1001
 * with Strings.networkUnavailable.
 */
package com.bradaria.sdkplay.account2;

import com.bradaria.sdkplay.account.ResponseCallback;
import com.bradaria.sdkplay.config.Strings;
import com.bradaria.sdkplay.open.api.callback.Callback;

import org.json.JSONObject;

final class SuccessForwarder implements ResponseCallback {
	private Callback callback;

	SuccessForwarder(Callback callback) {
		this.callback = callback;
	}

	@Override
	public final void onFailed(String code, String message) {
		if (callback != null) {
			callback.failed(code, message);
		}
	}

	@Override
	public final void onNetworkDisconnect() {
		if (callback != null) {
			callback.failed("-1001", Strings.networkUnavailable);
		}
	}

	@Override
	public final void onStart() {

	}

	@Override
	public final void onSucc(JSONObject o) {
		callback.succeed(o);
	}
}
