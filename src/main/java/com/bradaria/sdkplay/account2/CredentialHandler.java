/*
 * Starts account requests through AccountApi and, as an instance, turns a reply carrying a
 * username and password into a password login. The static methods wrap the caller's Callback in
 * ForwardingCallback, so their replies never reach this class. An instance built with a Callback
 * reads the two fields in onSucc and calls UserApi.login with that same Callback. Failures pass
 * through as callback.failed, and network loss becomes code -1001 with Strings.networkUnavailable.
 */
package com.bradaria.sdkplay.account2;

import com.bradaria.sdkplay.account.AccountApi;
import com.bradaria.sdkplay.account.ResponseCallback;
import com.bradaria.sdkplay.account.TokenManager;
import com.bradaria.sdkplay.config.Strings;
import com.bradaria.sdkplay.open.api.callback.Callback;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收到用户名和密码后登录的回调类。
 */
public class CredentialHandler implements ResponseCallback {

	private Callback callback = null;// 回调

	public CredentialHandler() {

	}

	CredentialHandler(Callback callback) {
		this.callback = callback;
	}

	/**
	 * The two values are joined as strings with no separator.
	 */
	public static void requestCaptcha(String mobilePhone, String validCodeType, Callback callback) {
		String recNum = mobilePhone + validCodeType;
		RequestParams params = new RequestParams();
		// The token is read from TokenManager when the request is built, so a token stored after
		// this call does not change a request already sent.
		params.put("access_token", TokenManager.getToken());
		params.put("rec_num", recNum);
		AccountApi.requestCaptcha(params, new ForwardingCallback(callback));
	}

	/**
	 * No null check on callback in this method or in registerByPhone.
	 */
	public static void register(String userId, String password, String mail, Callback callback) {
		AccountApi.registerAccount(userId, password, mail,
				new ForwardingCallback(callback));
	}

	public static void registerByPhone(String phone, String password, Callback callback) {
		AccountApi.registerByPhone(phone, password, new ForwardingCallback(callback));
	}

	@Override
	public final void onFailed(String code, String message) {
		callback.failed(code, message);
	}

	@Override
	public final void onNetworkDisconnect() {
		callback.failed("-1001", Strings.networkUnavailable);
	}

	@Override
	public final void onStart() {

	}

	@Override
	public final void onSucc(JSONObject o) {
		String username = "";
		String password = "";
		try {
			username = o.getString("username");
			password = o.getString("password");
		} catch (JSONException e) {
			// A reply missing either field ends the flow here with code -1000 and the exception
			// text, and no login request is made.
			callback.failed("-1000", e.toString());
			return;
		}
		// Goes through UserApi.login, so LoginHandler stores the new tokens before the callback
		// runs.
		UserApi.login(username, password, callback);
	}
}
