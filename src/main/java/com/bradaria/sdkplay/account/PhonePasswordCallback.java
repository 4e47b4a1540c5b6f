/*
 * Handles the reply to a phone password change. AccountManager passes the phone and new password
 * in as username and password. On success they are saved as both the stored account and the login,
 * and the user signs in again with them. Failures only dismiss the dialog and show a toast.
 */
package com.bradaria.sdkplay.account;

import com.bradaria.sdkplay.config.Strings;
import com.bradaria.sdkplay.dialog.DialogManager;
import com.bradaria.sdkplay.util.UiUtils;
import com.bradaria.sdkplay.util.UserStore;

import org.json.JSONObject;

final class PhonePasswordCallback implements ResponseCallback {

	private String username;
	private String password;

	PhonePasswordCallback(String username, String password) {
		this.username = username;
		this.password = password;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onFailed(String status, String message) {
		DialogManager.dismissDialog();
		UiUtils.showToast(message);
	}

	@Override
	public void onSucc(JSONObject data) {
		DialogManager.dismissDialog();
		UserStore.saveAccount(username, password);
		UserStore.saveLogin(username, password);
		AccountManager.loginByUsername(username, password);
	}

	@Override
	public void onNetworkDisconnect() {
		DialogManager.dismissDialog();
		UiUtils.showToast(Strings.networkUnavailable);
	}
}
