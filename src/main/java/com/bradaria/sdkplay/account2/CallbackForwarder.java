/*
 * Adapts a ResponseCallback to a Callback: failures and network loss become callback.failed, and
 * success hands the JSON object to callback.succeed unchanged. onStart does nothing, and each
 * method does nothing when the wrapped callback is null.
 */
package com.bradaria.sdkplay.account2;

import com.bradaria.sdkplay.account.ResponseCallback;
import com.bradaria.sdkplay.config.Strings;
import com.bradaria.sdkplay.open.api.callback.Callback;

import org.json.JSONObject;

final class CallbackForwarder implements ResponseCallback {
	private Callback callback;

	CallbackForwarder(Callback callback) {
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
		if (callback != null) {
			callback.succeed(o);
		}
	}
}
