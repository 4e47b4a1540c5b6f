/*
 * Handles the reply to binding a phone number to the current account. On success the phone and
 * password become the saved login, and the User built from the reply goes to bindCallback or, when
 * none is set, a toast appears. A login success is sent again when there is a current user and a
 * login callback, and ActivityStack.finishAll is called. Failures go to bindCallback if it is set,
 * otherwise to a toast.
 */
package com.bradaria.sdkplay.account;

import com.bradaria.sdkplay.App;
import com.bradaria.sdkplay.activity.ActivityStack;
import com.bradaria.sdkplay.config.Strings;
import com.bradaria.sdkplay.dialog.DialogManager;
import com.bradaria.sdkplay.open.usual.info.User;
import com.bradaria.sdkplay.util.ResourceUtil;
import com.bradaria.sdkplay.util.UiUtils;
import com.bradaria.sdkplay.util.UserStore;

import org.json.JSONObject;

final class PhoneBindCallback implements ResponseCallback {

	private String phone;
	private String password;

	PhoneBindCallback(String phone, String password) {
		this.phone = phone;
		this.password = password;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onFailed(String status, String message) {
		DialogManager.dismissDialog();
		if (AccountManager.bindCallback != null) {
			AccountManager.bindCallback.failed(status, message);
		} else {
			// Status 100020 is replaced with the phone-in-use text only on the toast path; a
			// bindCallback gets the server message unchanged.
			if ("100020".equals(status)) {
				message = Strings.phoneUsed;
			}
			UiUtils.showToast(message);
		}
	}

	@Override
	public void onSucc(JSONObject data) {
		DialogManager.dismissDialog();
		UserStore.setUserPassword(phone, password);
		UserStore.saveLogin(phone, password);
		User user = new User();
		user.setProperty(data);
		if (AccountManager.bindCallback != null) {
			AccountManager.bindCallback.succeed("succeed", user);
		} else {
			UiUtils.showToast(ResourceUtil.getString(App.getApplication(), "bradaria_prompt_bind_success"));
		}
		// Sends the login result again so that loginCallback hears of it after the bind; it
		// carries currentUser, not the user built from this reply.
		if (AccountManager.currentUser != null && AccountManager.loginCallback != null) {
			AccountManager.postSuccess();
		}
		ActivityStack.finishAll();
	}

	@Override
	public void onNetworkDisconnect() {
		DialogManager.dismissDialog();
		if (AccountManager.bindCallback != null) {
			AccountManager.bindCallback
					.failed("-1001", Strings.networkUnavailable);
		} else {
			UiUtils.showToast(Strings.networkUnavailable);
		}
	}

}
