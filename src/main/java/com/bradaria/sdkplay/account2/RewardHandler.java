/*
 * Builds reward, reward-check and almanac requests for AccountApi and, as an instance, handles a
 * reply by logging in with the username and password it returns. The static methods check the
 * Callback, fill RequestParams and hand the reply to ForwardingCallback.
 * UserApi.fetchAccountStatus instead passes a RewardHandler built on the caller's Callback. Its
 * onSucc reads the two fields and calls UserApi.login, whose LoginHandler stores the tokens before
 * the caller is told of success.
 */
package com.bradaria.sdkplay.account2;

import com.bradaria.sdkplay.account.AccountApi;
import com.bradaria.sdkplay.account.ResponseCallback;
import com.bradaria.sdkplay.config.SdkConfig;
import com.bradaria.sdkplay.config.Strings;
import com.bradaria.sdkplay.open.api.callback.Callback;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 奖励接口；回调收到用户名和密码后登录。
 */
public class RewardHandler implements ResponseCallback {

	private Callback callback = null;// 回调

	public RewardHandler() {

	}

	RewardHandler(Callback callback) {
		this.callback = callback;
	}


	/**
	 * SdkConfig.clientId is sent under the name game_id.
	 */
	public static void fetchRewards(String userId, Callback callback) {
		if (callback == null) {
			throw new IllegalArgumentException("callback is null.");
		}
		RequestParams params = new RequestParams();
		params.put("user_id", userId);
		params.put("game_id", SdkConfig.clientId);
		AccountApi.queryRewards(params, new ForwardingCallback(
				callback));
	}

	/**
	 * No game id goes into this request, unlike fetchRewards and checkReward; only user_id and
	 * reward_id are sent.
	 */
	public static void claimReward(String userId, String rewardId, Callback callback) {
		if (callback == null) {
			throw new IllegalArgumentException("callback is null.");
		}
		RequestParams params = new RequestParams();
		params.put("user_id", userId);
		params.put("reward_id", rewardId);
		AccountApi.gainReward(params, new ForwardingCallback(
				callback));
	}

	public static void checkReward(boolean isChange, String userId, Callback callback) {
		if (callback == null) {
			throw new IllegalArgumentException("callback is null.");
		}
		RequestParams params = new RequestParams();
		params.put("user_id", userId);
		params.put("game_id", SdkConfig.clientId);
		// ischange is sent as the text true or false, the same text UserApi.checkReward gets from
		// isChanged+"".
		if (isChange) {
			params.put("ischange", "true");
		} else {
			params.put("ischange", "false");
		}
		AccountApi.checkReward(params, new ForwardingCallback(
				callback));
	}

	public static void queryAlmanac(String key, Callback callback) {
		if (callback == null) {
			throw new IllegalArgumentException("callback is null.");
		}
		AccountApi.queryAlmanac(key,
				new ForwardingCallback(callback));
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
			// A reply without username or password stops here with code -1000 and the exception
			// text, so no login request is made.
			callback.failed("-1000", e.toString());
			return;
		}
		UserApi.login(username, password, callback);
	}
}
