package com.bradaria.sdkplay.open.api;

import android.app.Activity;
import android.content.Intent;

import com.bradaria.sdkplay.App;
import com.bradaria.sdkplay.account.ApiUrls;
import com.bradaria.sdkplay.account.NetworkClient;
import com.bradaria.sdkplay.account2.CredentialHandler;
import com.bradaria.sdkplay.account2.PayManager;
import com.bradaria.sdkplay.account2.UserApi;
import com.bradaria.sdkplay.activity.QQLoginActivity;
import com.bradaria.sdkplay.config.SdkConfig;
import com.bradaria.sdkplay.open.api.callback.Callback;
import com.bradaria.sdkplay.open.api.callback.PayCallback;
import com.bradaria.sdkplay.util.DeviceUtils;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * Thin static facade: each method forwards to a handler, and the handler it calls may not match
 * the method name.
 */
public final class LoginPayHelper {
	/**
	 * Holds the last callback given to qqLogin or wechatLogin, so only the most recent login
	 * request is answered through it.
	 */
	public static Callback mCallback;

	public static synchronized void setIsDebug(boolean isDebug) {
		// Writes SdkConfig.isInitialized, not an isDebug field.
		SdkConfig.isInitialized = isDebug;
	}

	/**
	 * 游客登录
	 *
	 * @param callback
	 */
	public static synchronized void touristLogin(Callback callback) {
		UserApi.fetchDeviceSession(callback);
	}

	/**
	 * 唯一游客登录
	 *
	 * @param callback
	 */
	public static void uniqueTouristLogin(Callback callback) {
		UserApi.fetchAccountStatus(callback);
	}

	/**
	 * 获取服务器时间
	 *
	 * @param callback
	 */
	public static void getServerTime(Callback callback) {
		UserApi.queryServerTime(callback);
	}

	/**
	 * 支付宝支付
	 *
	 * @param activity
	 * @param userId
	 * @param propId
	 * @param callback
	 */
	public static void payByAlipay(Activity activity, String userId, String propId, PayCallback callback) {
		PayManager.pay(activity, userId, propId, callback);
	}

	/**
	 * 账号登录
	 *
	 * @param userName
	 * @param password
	 * @param callback
	 */
	public static void login(String userName, String password, Callback callback) {
		UserApi.login(userName, password, callback);
	}

	/**
	 * 查询订单
	 *
	 * @param userId
	 * @param callback
	 */
	public static void queryOrders(String userId, Callback callback) {
		PayManager.fetchUserOrders(userId, callback);
	}

	/**
	 * 直接QQ登录
	 *
	 * @param activity
	 * @param callback
	 */
	public static void qqLogin(Activity activity, Callback callback) {
		// Stored before the null check, so a null activity still replaces the previous callback
		// but opens no login screen.
		mCallback = callback;
		if (activity != null) {
			Intent intent = new Intent(activity, QQLoginActivity.class);
			activity.startActivity(intent);
		}
	}

	/**
	 * 直接微信登录
	 */
	public static void wechatLogin(Callback callback) {
		mCallback = callback;
		// Needs sdkInit to have run first, since App.wxApi is only set there; the failure is
		// reported with code "-1".
		if (!App.wxApi.isWXAppInstalled()) {
			// Reports through the field just assigned, so a null callback here throws.
			mCallback.failed("-1", "wechat client is not installed.");
			return;
		}
		SendAuth.Req req = new SendAuth.Req();
		// Scope and state are fixed; any reply check must expect state "wechat_sdk".
		req.scope = "snsapi_userinfo";
		req.state = "wechat_sdk";
		// The result comes back later through the WeChat response path, not from this call.
		App.wxApi.sendReq(req);
	}

	/**
	 * 查询订单是否支付
	 *
	 * @param outTradeNo
	 * @param callback
	 */
	public static void queryPaid(String outTradeNo, Callback callback) {
		PayManager.queryOrder(outTradeNo, callback);
	}

	/**
	 * 微信支付
	 *
	 * @param userId
	 * @param propId
	 * @param callback
	 */
	public static void payByWechat(String userId, String propId, PayCallback callback) {
		PayManager.payWithoutActivity(userId, propId, callback);
	}

	/**
	 * 修改密码
	 *
	 * @param userName
	 * @param oldPas
	 * @param newPas
	 * @param callback
	 */
	public static void modifyPas(String userName, String oldPas, String newPas, Callback callback) {
		UserApi.changePassword(userName, oldPas, newPas, callback);
	}

	/**
	 * 手机号码注册
	 *
	 * @param phone
	 * @param password
	 * @param callback
	 */
	public static void phoneRegister(String phone, String password, Callback callback) {
		CredentialHandler.registerByPhone(phone, password, callback);
	}

	/**
	 * 获取验证码
	 *
	 * @param mobilePhone
	 * @param validCodeType
	 * @param callback
	 */
	public static void requestVerifyCode(String mobilePhone, String validCodeType, Callback callback) {
		CredentialHandler.requestCaptcha(mobilePhone, validCodeType, callback);
	}

	/**
	 * 邮箱重置
	 *
	 * @param userName
	 * @param callback
	 */
	public static void resetEmail(String userName, Callback callback) {
		UserApi.changeMail(userName, callback);
	}

	/**
	 * 手机重置
	 *
	 * @param userName
	 * @param password
	 * @param validCode
	 * @param callback
	 */
	public static void resetPhone(String userName, String password, String validCode, Callback callback) {
		UserApi.changePhone(userName, password, validCode, callback);
	}

	/**
	 * 邮箱注册
	 *
	 * @param email
	 * @param code
	 * @param callback
	 */
	public static void ordinalRegister(String email, String code, String password, Callback callback) {
		CredentialHandler.register(email, code, password, callback);
	}

	/**
	 * 手机绑定
	 *
	 * @param userName
	 * @param mobile
	 * @param validCode
	 * @param callback
	 */
	public static void bindPhone(String userName, String mobile, String validCode, Callback callback) {
		UserApi.bindPhone(userName, mobile, validCode, callback);
	}

	/**
	 * 邮箱绑定
	 *
	 * @param userName
	 * @param email
	 * @param validCode
	 * @param callback
	 */
	public static void bindEmail(String userName, String email, String validCode, Callback callback) {
		UserApi.bindMail(userName, email, validCode, callback);
	}

	/**
	 * 页面事件上传
	 *
	 * @param user
	 * @param partId
	 * @param trackKey
	 */
	public static void pageEvent(String user, String partId, String trackKey) {
		RequestParams params = new RequestParams();
		params.put("uid", user);
		// The "gid" field carries SdkConfig.clientId.
		params.put("gid", SdkConfig.clientId);
		params.put("euid", partId);
		params.put("ename", trackKey);
		params.put("model", DeviceUtils.getDeviceModel());
		// Fire and forget: no listener is passed, so the caller never learns the outcome.
		NetworkClient.post(ApiUrls.getEventAddUrl(), params, null);
	}

	/**
	 * 修改用户信息
	 *
	 * @param userName
	 * @param nickname
	 * @param gender
	 * @param birthday
	 * @param address
	 * @param callback
	 */
	public static void modifyUserInfo(String userName, String nickname, String gender, String birthday, String address, Callback callback) {
		UserApi.updateProfile(userName, nickname, gender, birthday, address, callback);
	}

}
