/*
 * Runs account state changes on the main thread when AccountManager or the response callbacks post
 * a message. Relogin, logout and cancel messages reopen LoginActivity when AccountManager.activity
 * is set, and clear SdkConfig.isLoggedIn. A success message dismisses the dialog and hands the
 * User carried in msg.obj to the registered login callback. The what codes are the constants
 * declared in AccountManager.
 */
package com.bradaria.sdkplay.account;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bradaria.sdkplay.activity.LoginActivity;
import com.bradaria.sdkplay.config.SdkConfig;
import com.bradaria.sdkplay.dialog.DialogManager;
import com.bradaria.sdkplay.open.usual.info.ThirdPart;
import com.bradaria.sdkplay.open.usual.info.ThirdPart.Type;
import com.bradaria.sdkplay.open.usual.info.User;
import com.bradaria.sdkplay.util.UserStore;

final class AccountHandler extends Handler {

	/**
	 * AccountManager builds this with the main Looper, so handleMessage runs on the UI thread,
	 * where starting an activity and touching dialogs are allowed.
	 */
	AccountHandler(Looper looper) {
		super(looper);
	}

	//处理异步消息
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case AccountManager.MSG_RELOGIN:
				if (AccountManager.activity != null) {
					Intent intent = new Intent(AccountManager.activity, LoginActivity.class);
					AccountManager.activity.startActivity(intent);
				}
				SdkConfig.isLoggedIn = false;
				// Relogin and cancel wipe the saved login with empty strings, while logout instead
				// resets the stored third-party info to UNKNOWN.
				UserStore.saveLogin("", "");
				break;
			case AccountManager.MSG_LOGOUT:
				if (AccountManager.activity != null) {
					Intent intent = new Intent(AccountManager.activity, LoginActivity.class);
					AccountManager.activity.startActivity(intent);
				}
				SdkConfig.isLoggedIn = false;
				ThirdPart.saveThirdPartInfo(Type.UNKNOWN, "", false);
				break;
			case AccountManager.MSG_LOGIN_SUCCESS:
				DialogManager.dismissDialog();
				User user = null;
				if (msg != null) {
					user = (User) msg.obj;
				}
				if (AccountManager.loginCallback != null) {
					AccountManager.loginCallback.succeed("succeed", user);
				}
				break;
			case AccountManager.MSG_LOGIN_CANCELED:
				// Cancel also turns off debug mode and reports code "110000" with reason
				// "userClickBack".
				SdkConfig.isDebug = false;//关闭调试模式
				if (AccountManager.activity != null) {
					Intent intent = new Intent(AccountManager.activity, LoginActivity.class);
					AccountManager.activity.startActivity(intent);
				}
				SdkConfig.isLoggedIn = false;
				UserStore.saveLogin("", "");
				AccountManager.loginCallback.canceled("110000",
						"userClickBack");
				break;
			default:
				break;
		}
	}
}
