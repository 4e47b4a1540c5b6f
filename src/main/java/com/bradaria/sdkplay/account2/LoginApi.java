package com.bradaria.sdkplay.account2;

import com.bradaria.sdkplay.account.AccountApi;
import com.bradaria.sdkplay.config.SdkConfig;
import com.bradaria.sdkplay.open.api.callback.Callback;

/**
 * 登录接口。
 */
public final class LoginApi {

	/**
	 * Uses the same key and handler as LoginHandler.guestLogin; keep the two the same.
	 */
	public static void guestLogin(Callback callback) {
		if (callback == null) {
			throw new IllegalArgumentException("callback is null.");
		}
		AccountApi.requestWithKey(SdkConfig.accessToken, new GuestLoginCallback(callback));
	}

	/**
	 * Throws on a null callback; the token itself is passed on without checks.
	 */
	public static void fetchUserByToken(String token, Callback callback) {
		if (callback == null) {
			throw new IllegalArgumentException("callback is null.");
		}
		AccountApi.requestByName(token, new TokenUserCallback(callback));
	}

	/**
	 * The code is passed on as given; only the callback is checked.
	 */
	public static void fetchUserByCode(String code, Callback callback) {
		if (callback == null) {
			throw new IllegalArgumentException("callback is null.");
		}
		AccountApi.requestByCode(code, new CodeUserCallback(callback));
	}
}
