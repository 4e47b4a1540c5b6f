/*
 * Handles the reply to AccountManager.deviceRegister: saves the returned username and password as
 * the account and signs in with them through loginByUsername. Unlike CredentialsCallback, a reply
 * that lacks either field stops here and reports "-1000" to loginCallback.
 */
package com.bradaria.sdkplay.account;

import com.bradaria.sdkplay.config.Strings;
import com.bradaria.sdkplay.dialog.DialogManager;
import com.bradaria.sdkplay.util.UserStore;

import org.json.JSONException;
import org.json.JSONObject;

//处理设备号登录
final class RelogCallback implements ResponseCallback {

	@Override
	public void onStart() {

	}

	@Override
	public void onFailed(String status, String message) {
		DialogManager.dismissDialog();
		if (AccountManager.loginCallback != null) {
			AccountManager.loginCallback.failed(status, message);
		}
	}

	@Override
	public void onSucc(JSONObject json) {
		DialogManager.dismissDialog();
		String name = "";
		String password = "";
		try {
			name = json.getString("username");
			password = json.getString("password");
			UserStore.saveAccount(name, password);
		} catch (JSONException e) {
			if (AccountManager.loginCallback != null) {
				AccountManager.loginCallback.failed("-1000", e.toString());
			}
			// Returning here stops loginByUsername from running with empty credentials.
			return;
		}
		AccountManager.loginByUsername(name, password);
	}

	@Override
	public void onNetworkDisconnect() {
		DialogManager.dismissDialog();
		if (AccountManager.loginCallback != null) {
			AccountManager.loginCallback
					.failed("-1001", Strings.networkUnavailable);
		}
	}
}
