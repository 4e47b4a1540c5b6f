/*
 * Handles the reply to a username and password login. On success it clears any saved third-party
 * login, stores the tokens and expiry in TokenManager, and fills AccountManager.currentUser from
 * the reply's user object. It then saves the user id and schedules a token refresh, and either
 * calls AccountManager.loginCallback or hands off through AccountManager.handler messages.
 * Failures and lost connections close the dialog, post MSG_RELOGIN when SdkConfig.isLoggedIn is
 * set, and then report failed.
 */
package com.bradaria.sdkplay.account;

import com.bradaria.sdkplay.activity.ActivityStack;
import com.bradaria.sdkplay.config.SdkConfig;
import com.bradaria.sdkplay.config.Strings;
import com.bradaria.sdkplay.dialog.DialogManager;
import com.bradaria.sdkplay.open.usual.info.ThirdPart;
import com.bradaria.sdkplay.open.usual.info.ThirdPart.Type;
import com.bradaria.sdkplay.open.usual.info.User;
import com.bradaria.sdkplay.util.UserStore;

import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

final class PasswordLoginCallback implements ResponseCallback {

	private String username;
	private String password;

	PasswordLoginCallback(String username, String password) {
		this.username = username;
		this.password = password;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFailed(String status, String message) {
		DialogManager.dismissDialog();
		// MSG_RELOGIN is posted before the login callback hears the failure.
		if (SdkConfig.isLoggedIn) {
			AccountManager.handler.sendEmptyMessage(AccountManager.MSG_RELOGIN);
		}
		if (AccountManager.loginCallback != null) {
			AccountManager.loginCallback.failed(status, message);
		}
	}

	@Override
	public void onSucc(JSONObject response) {
		// 移除历史第三方信息
		ThirdPart.saveThirdPartInfo(Type.UNKNOWN, "", false);
		AccountManager.loggedIn = true;
		try {
			// A missing key among access_token, refresh_token, expires_in and user throws
			// JSONException. The code then reports "-1000" with the exception text and returns
			// before the user id is saved or a refresh is scheduled. Token values set before the
			// missing key stay set.
			TokenManager.setToken(response.getString("access_token"));
			TokenManager.setRefreshToken(response.getString("refresh_token"));
			TokenManager.setTokenUselessTime(response.getLong("expires_in"));
			TokenManager.recordTokenTime();

			AccountManager.currentUser = new User();
			JSONObject user = response.getJSONObject("user");

			AccountManager.currentUser.setProperty(user);
		} catch (JSONException e) {
			if (AccountManager.loginCallback != null) {
				AccountManager.loginCallback.failed("-1000", e.toString());
			}
			return;
		}
		UserStore.saveLoginId(AccountManager.currentUser.getUserId());
		//安排刷新token任务
		TokenManager.scheduleRefresh();
		//调试模式
		if (!SdkConfig.isDebug) {
			//判断是否横屏
			if (SdkConfig.isLoggedIn && SdkConfig.isLandscape) {
				// On a landscape login while SdkConfig.isLoggedIn is set, the user is not reported
				// here. A message is shown, and MSG_LOGIN_SUCCESS carrying the user is posted
				// after LOGIN_DELAY_MS.
				DialogManager.showMessage(Strings.hintClickCheckout);
				Message msg = Message.obtain();
				msg.what = AccountManager.MSG_LOGIN_SUCCESS;
				msg.obj = AccountManager.currentUser;
				AccountManager.handler.sendMessageDelayed(msg, AccountManager.LOGIN_DELAY_MS);

			} else {
				DialogManager.dismissDialog();
				// Activities are finished and the credentials passed to the constructor are saved
				// only when a login callback is set.
				if (AccountManager.loginCallback != null) {
					ActivityStack.finishAll();
					UserStore.saveLogin(username, password);
					AccountManager.loginCallback.succeed("succeed", AccountManager.currentUser);
				}
			}
		} else {
			// In debug mode the handler gets MSG_LOGIN_CANCELED instead of a success report.
			AccountManager.handler.sendEmptyMessage(AccountManager.MSG_LOGIN_CANCELED);
		}

	}

	@Override
	public void onNetworkDisconnect() {
		DialogManager.dismissDialog();
		if (SdkConfig.isLoggedIn) {
			AccountManager.handler.sendEmptyMessage(AccountManager.MSG_RELOGIN);
		}
		if (AccountManager.loginCallback != null) {
			// "-1001" is this class's code for no network, next to "-1000" for an unreadable
			// reply.
			AccountManager.loginCallback
					.failed("-1001", Strings.networkUnavailable);
		}
	}
}
