package com.bradaria.sdkplay.account2;

import com.bradaria.sdkplay.account.AccountApi;
import com.bradaria.sdkplay.account.TokenManager;
import com.bradaria.sdkplay.open.api.callback.Callback;
import com.loopj.android.http.RequestParams;

public final class RegisterApi {

	/**
	 * Request a verify code for a receiving number.
	 * 
	 * @param mobilePhone
	 * @param validCodeType
	 * @param cb 请求回调
	 */
	public static void requestCaptcha(String mobilePhone, String validCodeType, Callback cb) {
		// The two arguments are joined with no separator.
		String recommendNum = mobilePhone + validCodeType;
		// Example: "123" and "4" are sent as rec_num "1234", so the server cannot tell where the
		// phone number ends.
		RequestParams params = new RequestParams();
		// The access token is read from TokenManager when this is called.
		params.put("access_token",TokenManager.getToken());
		// The token is the one held at call time. A later refresh does not change this request.
		params.put("rec_num", recommendNum);
		AccountApi.requestCaptcha(params, new ForwardingCallback(cb));
	}

	/**
	 * 
	 * Register a new user account through this API.
	 * 
	 * @param uid
	 * @param pwd
	 * @param mail
	 * @param cb 请求回调
	 */
	public static void register(String uid, String pwd,
			String mail, Callback cb) {
		// The callback is not checked for null here before it is wrapped.
		AccountApi.registerAccount(uid, pwd, mail,
				new ForwardingCallback(cb));
	}

	/**
	 * Register a new user account by phone number.
	 * 
	 * @param phone
	 * @param pwd
	 * @param cb 请求回调
	 */
	public static void registerByPhone(String phone, String pwd,
			Callback cb) {
		// The same null caveat as register applies: cb is wrapped without a check.
		AccountApi.registerByPhone(phone, pwd, new ForwardingCallback(cb));
	}

}
