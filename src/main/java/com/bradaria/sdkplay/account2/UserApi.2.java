package com.bradaria.sdkplay.account2;

import com.bradaria.sdkplay.account.AccountApi;
import com.bradaria.sdkplay.config.SdkConfig;
import com.bradaria.sdkplay.open.api.callback.Callback;
import com.loopj.android.http.RequestParams;

public final class UserApi {

	/**
	 * Fetch user account info.
	 * 
	 * @param uid
	 * @param cb 请求回调
	 */
	public static void fetchUser(String uid, Callback cb) {
		// A null callback throws IllegalArgumentException before the request is built.
		if (cb==null) {
            throw new IllegalArgumentException("callback is null.");
		}
		RequestParams params = new RequestParams();
		params.put("user_id", uid);
		// The game id is SdkConfig.accessToken.
		params.put("game_id", SdkConfig.accessToken);
		AccountApi.submitRequestP(params, new ForwardingCallbackO(cb));
	}

	/**
	 * Get a reward.
	 * 
	 * @param uid
	 * @param rewardId
	 * @param cb 请求回调
	 */
	public static void claimReward(String uid, String rewardId, Callback cb) {
		// A null callback throws IllegalArgumentException before the request is built.
		if (cb==null) {
            throw new IllegalArgumentException("callback is null.");
		}
		RequestParams params = new RequestParams();
		params.put("user_id", uid);
		params.put("reward_id", rewardId);
		AccountApi.submitRequestQ(params, new ForwardingCallbackP(cb));
	}

	/**
	 * Notify server that the user have changed user identity during gaming.
	 * 
	 * @param isChanged
	 * @param uid
	 * @param cb 请求回调
	 */
	public static void updateUserChange(boolean isChanged, String uid,
			Callback cb) {
		if (cb==null) {
            throw new IllegalArgumentException("callback is null.");
		}
		RequestParams params = new RequestParams();
		params.put("user_id", uid);
		params.put("game_id", SdkConfig.accessToken);
		// The boolean is sent as the text "true" or "false".
		params.put("ischange", isChanged+"");
		AccountApi.submitRequestR(params, new ForwardingCallbackQ(cb));
	}
	

	/**
	 * 
	 * Verify user account validate state.
	 * 
	 * @param phone
	 * @param cb 请求回调
	 */
	public static void queryUser(String phone, Callback cb) {
		// A null callback throws IllegalArgumentException before the request is sent.
		if (cb==null) {
            throw new IllegalArgumentException("callback is null.");
		}
		AccountApi.requestForKey(phone, new ForwardingCallbackR(cb));
	}

}
