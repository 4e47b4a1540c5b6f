/*
 * Handles the reply to a request to change the password by email. The dialog is dismissed on every
 * outcome. Failures and lost network show as toasts, while success shows the mail-sent text and
 * calls ActivityStack.finishTop.
 */
package com.bradaria.sdkplay.account;

import com.bradaria.sdkplay.App;
import com.bradaria.sdkplay.activity.ActivityStack;
import com.bradaria.sdkplay.config.Strings;
import com.bradaria.sdkplay.dialog.DialogManager;
import com.bradaria.sdkplay.util.ResourceUtil;
import com.bradaria.sdkplay.util.UiUtils;

import org.json.JSONObject;

final class MailPasswordCallback implements ResponseCallback {

	@Override
	public void onStart() {

	}

	@Override
	public void onFailed(String status, String message) {
		DialogManager.dismissDialog();
		// The server message is shown as it arrives, with no mapping of status codes.
		UiUtils.showToast(message);
	}

	@Override
	public void onSucc(JSONObject data) {
		DialogManager.dismissDialog();
		UiUtils.showToast(ResourceUtil.getString(App.getApplication(), "bradaria_send_mail_success"));
		ActivityStack.finishTop();
	}

	@Override
	public void onNetworkDisconnect() {
		DialogManager.dismissDialog();
		UiUtils.showToast(Strings.networkUnavailable);
	}
}
