/*
 * Static entry point for account operations. Most request methods build a RequestParams form,
 * usually with the current token from TokenManager and ids from SdkConfig or UserStore, and hand
 * it to an AccountApi call together with a ResponseCallback that handles the reply. Those
 * callbacks read and write the static fields here (activity, loginCallback, bindCallback,
 * currentUser, loggedIn) and report login results through handler, which delivers them on the main
 * thread. Callers set loginCallback or bindCallback before starting a request so that the
 * callbacks have somewhere to report.
 */
package com.bradaria.sdkplay.account;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bradaria.sdkplay.App;
import com.bradaria.sdkplay.config.SdkConfig;
import com.bradaria.sdkplay.config.Strings;
import com.bradaria.sdkplay.dialog.DialogManager;
import com.bradaria.sdkplay.open.usual.callback.BindCallback;
import com.bradaria.sdkplay.open.usual.callback.LoginCallback;
import com.bradaria.sdkplay.open.usual.callback.QueryOrderCallback;
import com.bradaria.sdkplay.open.usual.info.ThirdPart;
import com.bradaria.sdkplay.open.usual.info.ThirdPart.Type;
import com.bradaria.sdkplay.open.usual.info.User;
import com.bradaria.sdkplay.util.ChannelUtils;
import com.bradaria.sdkplay.util.DeviceUtils;
import com.bradaria.sdkplay.util.UserStore;
import com.loopj.android.http.RequestParams;

//登录和绑定管理
public final class AccountManager {

	/**
	 * Context for starting LoginActivity from AccountHandler; when it is null, relogin, logout and
	 * cancel only clear state.
	 */
	public static Activity activity;// 当前使用的activity界面
	public static LoginCallback loginCallback = null;
	public static BindCallback bindCallback = null;
	/**
	 * Message codes that AccountHandler switches on in handleMessage.
	 */
	final static int MSG_RELOGIN = 1000;
	final static int MSG_LOGOUT = 1001;
	public final static int MSG_LOGIN_SUCCESS = 1002;
	final static int MSG_LOGIN_CANCELED = 1003;
	/**
	 * Delay before the success message is delivered when the checkout hint is shown: 2000 ms, so
	 * the hint stays on screen 2 s before the handler dismisses the dialog and calls the callback.
	 */
	static int LOGIN_DELAY_MS = 2000;
	/**
	 * Set true by ThirdPartLoginCallback when a token reply arrives; this is separate from
	 * SdkConfig.isLoggedIn, which the handler clears.
	 */
	static boolean loggedIn = false;
	public static User currentUser = null;
	/**
	 * Created on the main Looper so that results posted from network callbacks reach handleMessage
	 * on the UI thread.
	 */
	public static Handler handler = new AccountHandler(Looper.getMainLooper());

	/**
	 * Sends the token, client id and stored login id; the reply reaches callback through an
	 * AccountApi wrapper.
	 */
	public static void queryOrder(QueryOrderCallback callback) {
		RequestParams params = new RequestParams();
		params.put("access_token", TokenManager.getToken());
		params.put("client_id", SdkConfig.clientId);
		params.put("user_id", UserStore.getLoginId());
		AccountApi.searchOrder(params, new AccountApi(callback));
	}

	public static boolean isLoggedIn() {
		return loggedIn;
	}

	/**
	 * Static synchronized methods lock AccountManager.class, the same lock deviceLogin takes, so
	 * registration and device login requests are not built at the same time. RelogCallback then
	 * signs in with the username and password that the server returns.
	 */
	public static synchronized void deviceRegister() {
		RequestParams params = new RequestParams();
		params.put("device_id", DeviceUtils.getDeviceUuid(App.getApplication()));
		params.put("client_id", SdkConfig.clientId);
		params.put("channel", ChannelUtils.getChannel(App.getApplication()));
		params.put("access_token", TokenManager.getToken());
		AccountApi.signInAnonymousSpg(params, new RelogCallback());
		
	}

	public static void changePassword(String oldPassword, String newPassword) {
		RequestParams params = new RequestParams();
		params.put("access_token", TokenManager.getToken());
		params.put("old_password", oldPassword);
		params.put("new_password", newPassword);
		params.put("user_id", UserStore.getLoginId());
		AccountApi.modifyPassword(params, new PasswordChangeCallback(newPassword));
	}

	public static void requestMailChange(String mail) {
		RequestParams params = new RequestParams();
		params.put("access_token", TokenManager.getToken());
		params.put("mail", mail);
		params.put("type", "change_by_mail");
		params.put("client_id", SdkConfig.clientId);
		AccountApi.forgotPasswordByMail(params, new MailPasswordCallback());
	}

	/**
	 * PhonePasswordCallback keeps phone and password so that on success it can save them and log
	 * in again with them.
	 */
	public static void changePasswordByPhone(String phone, String password) {
		RequestParams params = new RequestParams();
		params.put("access_token", TokenManager.getToken());
		params.put("phone", phone);
		params.put("password", password);
		params.put("type", "change_by_phone");
		params.put("username", UserStore.getLoginUserName());
		AccountApi.forgotPasswordByPhone(params, new PhonePasswordCallback(phone, password));
	}

	/**
	 * PhoneBindCallback keeps the phone and password so that they become the saved login once the
	 * bind succeeds; bindMail does the same with the mail.
	 */
	public static void bindPhone(String phone, String password) {
		RequestParams params = new RequestParams();
		params.put("access_token", TokenManager.getToken());
		params.put("phone", phone);
		params.put("password", password);
		params.put("user_id", UserStore.getLoginId());
		AccountApi.bindPhone(params, new PhoneBindCallback(phone, password));
	}

	public static void bindMail(String mail, String password) {
		RequestParams params = new RequestParams();
		params.put("access_token", TokenManager.getToken());
		params.put("mail", mail);
		params.put("password", password);
		params.put("user_id", UserStore.getLoginId());
		AccountApi.bindMail(params, new MailBindCallback(mail, password));
	}

	// 第三方登录
	public static void thirdPartLogin(Type type, String nickname, String avatar, int sex) {
		RequestParams params = new RequestParams();
		params.put("client_id", SdkConfig.clientId);
		params.put("client_secret", SdkConfig.clientSecret); // 客户端秘钥
		params.put("grant_type", "client_credentials");
		params.put("type", "thirdpart"); // 类型，对应为first party或是third party
		params.put("thirdpart_type", ThirdPart.getThirdPartName(type)); // 第三方类型
		params.put("user_id", ThirdPart.getThirdPartId()); // 第三方的登录id
		params.put("nickname", nickname); // 用户的昵称
		params.put("avatar_url", avatar); // 用户的头像
		params.put("sex", sex + ""); // 用户的性别
		params.put("channel", SdkConfig.sdkName); // 游戏自己的渠道号
		AccountApi.requestOauthToken(params, new ThirdPartLoginCallback());
	}

	// 根据用户名和密码登录
	public static void loginByUsername(String userName, String password) {
		AccountApi.loginByPassword(
				userName,
				password,
				new PasswordLoginCallback(userName, password));
	}

	/**
	 * Anonymous sign-in by device id; CredentialsCallback takes the username and password from the
	 * reply and chains into loginByUsername.
	 */
	public static void deviceLogin() {
		synchronized (AccountManager.class) {
			RequestParams params = new RequestParams();
			params.put("device_id", DeviceUtils.getDeviceUuid(App.getApplication()));
			params.put("client_id", SdkConfig.clientId);
			params.put("channel", ChannelUtils.getChannel(App.getApplication()));
			params.put("access_token", TokenManager.getToken());
			AccountApi.signInAnonymous(params, new CredentialsCallback());
		}
	}

	// 登录成功输出回调
	public static void postSuccess() {
		// Sent at once with currentUser as payload; the handler then dismisses the dialog and
		// calls loginCallback.succeed on the main thread.
		Message msg = handler.obtainMessage(MSG_LOGIN_SUCCESS);
		msg.obj = currentUser;
		handler.sendMessage(msg);
	}

	/**
	 * Shows the checkout hint first, then posts the same success message after LOGIN_DELAY_MS
	 * instead of immediately.
	 */
	private static void postDelayedSuccess() {
		DialogManager.showMessage(Strings.hintClickCheckout);
		Message msg = Message.obtain();
		msg.what = MSG_LOGIN_SUCCESS;
		msg.obj = currentUser;
		handler.sendMessageDelayed(msg, LOGIN_DELAY_MS);
	}

	private static void setLoggedIn(boolean loggedIn) {
		AccountManager.loggedIn = loggedIn;
	}
}
