/*
 * Serves two roles. queryBulletin sends a bulletin request whose reply goes to ForwardingCallback.
 * An instance built with a Callback relays replies directly, as UserApi.changeMail uses it for the
 * mail change request. Relayed failures keep their code, network loss becomes code -1001, and
 * success hands over the JSON object unchanged.
 */
package com.bradaria.sdkplay.account2;

import com.bradaria.sdkplay.account.AccountApi;
import com.bradaria.sdkplay.account.ResponseCallback;
import com.bradaria.sdkplay.config.Strings;
import com.bradaria.sdkplay.open.api.callback.Callback;

import org.json.JSONObject;

public class SwitchHandler implements ResponseCallback {

	private Callback callback = null;// 回调

	public SwitchHandler() {

	}

	SwitchHandler(Callback callback) {
		this.callback = callback;
	}


	public static void queryBulletin(boolean force, Callback callback) {
		AccountApi.queryBulletin(force,
				new ForwardingCallback(callback));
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
