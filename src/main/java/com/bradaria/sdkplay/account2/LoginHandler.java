/*
 * Handles a password login reply by storing the returned tokens in TokenManager and giving the
 * caller only the nested user object. It also offers mall and goods queries whose replies go to
 * ForwardingCallback instead. UserApi.login builds it with the caller's Callback, and
 * CredentialHandler and RewardHandler reach it through that path. The tokens are stored before
 * callback.succeed runs, so code run from succeed already sees the new token through
 * TokenManager.getToken.
 */
package com.bradaria.sdkplay.account2;

import com.bradaria.sdkplay.account.AccountApi;
import com.bradaria.sdkplay.account.ResponseCallback;
import com.bradaria.sdkplay.account.TokenManager;
import com.bradaria.sdkplay.config.SdkConfig;
import com.bradaria.sdkplay.config.Strings;
import com.bradaria.sdkplay.open.api.callback.Callback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆时候的回调类。
 */
public class LoginHandler implements ResponseCallback {

	private Callback callback = null;// 回调

	public LoginHandler() {

	}

	LoginHandler(Callback callback) {
		this.callback = callback;
	}

	/**
	 * Sends SdkConfig.clientId as the game id; the reply goes to ForwardingCallback, not to
	 * this class.
	 */
	public static void queryMall(Callback callback) {
		if (callback == null) {
			throw new IllegalArgumentException("callback is null.");
		}
		AccountApi.queryMall(SdkConfig.clientId, new ForwardingCallback(callback));
	}

	public static void queryGoods(String mallId, Callback callback) {
		if (callback == null) {
			throw new IllegalArgumentException("callback is null.");
		}
		AccountApi.queryGoods(mallId, new ForwardingCallback(callback));
	}

	public static void queryGoodsProps(String goodsId, Callback callback) {
		if (callback == null) {
			throw new IllegalArgumentException("callback is null.");
		}
		AccountApi.queryGoodsProps(goodsId, new ForwardingCallback(callback));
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
		JSONObject children = null;
		// All five reads share one try, so a missing field after access_token leaves the earlier
		// values stored in TokenManager while the caller gets code -1000. For example, a reply
		// without refresh_token has already set the access token when the failure is reported.
		try {
			String token = o.getString("access_token");
			TokenManager.setToken(token);
			String refreshToken = o.getString("refresh_token");
			TokenManager.setRefreshToken(refreshToken);
			long expiresIn = o.getLong("expires_in");
			TokenManager.setTokenUselessTime(expiresIn);
			TokenManager.recordTokenTime();
			children = o.getJSONObject("user");
		} catch (JSONException e) {
			callback.failed("-1000", e.toString());
			return;
		}
		callback.succeed(children);
	}
}
