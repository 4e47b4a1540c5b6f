/*
 * Handles the OAuth token reply for third-party login. On success it records the access token,
 * refresh token, expiry and start time in TokenManager, builds AccountManager.currentUser from the
 * user object and saves its id. It then schedules a token refresh and calls
 * ActivityStack.finishAll. The result reaches loginCallback at once, or as a delayed success
 * message after a hint when SdkConfig.isLoggedIn and isLandscape are both set. Failures post
 * MSG_LOGOUT when SdkConfig marks a session as active, then report to loginCallback.
 */
package com.bradaria.sdkplay.account;

import com.bradaria.sdkplay.activity.ActivityStack;
import com.bradaria.sdkplay.config.SdkConfig;
import com.bradaria.sdkplay.config.Strings;
import com.bradaria.sdkplay.dialog.DialogManager;
import com.bradaria.sdkplay.open.usual.info.User;
import com.bradaria.sdkplay.util.UserStore;

import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

final class ThirdPartLoginCallback implements ResponseCallback {

	@Override
	public void onSucc(JSONObject data) {
		// Because loggedIn is set before parsing, it stays true even when parsing the reply fails
		// below.
		AccountManager.loggedIn = true;
		//设置当前用户信息
		try {
			TokenManager.setToken(data.getString("access_token"));
			TokenManager.setRefreshToken(data.getString("refresh_token"));
			TokenManager.setTokenUselessTime(data.getLong("expires_in"));
			TokenManager.recordTokenTime();// 记录当前时间
			AccountManager.currentUser = new User();
			JSONObject obj = data.getJSONObject("user");
			AccountManager.currentUser.setProperty(obj);
		} catch (JSONException e) {
			DialogManager.dismissDialog();
			if (AccountManager.loginCallback != null) {
				AccountManager.loginCallback.failed("-1000", e.toString());
			}
			return;
		}

		UserStore.saveLoginId(AccountManager.currentUser.getUserId());

		//安排刷新token任务
		TokenManager.scheduleRefresh();
		//判断是否横屏
		ActivityStack.finishAll();
		// Example: with isLoggedIn and isLandscape both true, the hint shows and
		// loginCallback.succeed runs through AccountHandler 2000 ms later; otherwise it is called
		// directly below.
		if (SdkConfig.isLoggedIn && SdkConfig.isLandscape) {
			DialogManager.showMessage(Strings.hintClickCheckout);
			Message msg = Message.obtain();
			msg.what = AccountManager.MSG_LOGIN_SUCCESS;
			msg.obj = AccountManager.currentUser;
			AccountManager.handler.sendMessageDelayed(msg, AccountManager.LOGIN_DELAY_MS);

		} else {
			DialogManager.dismissDialog();
			if (AccountManager.loginCallback != null) {
				AccountManager.loginCallback.succeed("succeed", AccountManager.currentUser);
			}
		}

	}

	@Override
	public void onFailed(String status, String message) {
		DialogManager.dismissDialog();
		// An active session is logged out first, so LoginActivity reopens and the third-party info
		// is reset before the failure is reported.
		if (SdkConfig.isLoggedIn) {
			AccountManager.handler.sendEmptyMessage(AccountManager.MSG_LOGOUT);
		}
		if (AccountManager.loginCallback != null) {
			AccountManager.loginCallback.failed(status, message);
		}
	}

	@Override
	public void onNetworkDisconnect() {
		DialogManager.dismissDialog();
		if (SdkConfig.isLoggedIn) {
			AccountManager.handler.sendEmptyMessage(AccountManager.MSG_LOGOUT);
		}
		if (AccountManager.loginCallback != null) {
			AccountManager.loginCallback.failed("-1001", Strings.networkUnavailable);
		}
	}

	@Override
	public void onStart() {

	}
}
