/*
 * Handles the server's reply to a password change. Every outcome closes the progress dialog and
 * shows a toast. Only success saves the new password through UserStore for the next login and then
 * finishes the top activity.
 */
package com.bradaria.sdkplay.account;

import com.bradaria.sdkplay.App;
import com.bradaria.sdkplay.activity.ActivityStack;
import com.bradaria.sdkplay.config.Strings;
import com.bradaria.sdkplay.dialog.DialogManager;
import com.bradaria.sdkplay.util.ResourceUtil;
import com.bradaria.sdkplay.util.UiUtils;
import com.bradaria.sdkplay.util.UserStore;

import org.json.JSONObject;

//处理修改密码
final class PasswordChangeCallback implements ResponseCallback {

	private String newPassword;

	PasswordChangeCallback(String newPassword) {
		this.newPassword = newPassword;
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
		// 保存新密码，下次登录使用
		UserStore.saveLoginPassword(newPassword);
		UiUtils.showToast(ResourceUtil.getString(App.getApplication(), "bradaria_prompt_modify_password_success"));
		// The password screen is closed only after the new password has been stored.
		ActivityStack.finishTop();
	}

	@Override
	public void onNetworkDisconnect() {
		DialogManager.dismissDialog();
		UiUtils.showToast(Strings.networkUnavailable);
	}
}
