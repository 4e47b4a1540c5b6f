package com.bradaria.sdkplay.account2;

import com.bradaria.sdkplay.account.AccountApi;
import com.bradaria.sdkplay.config.SdkConfig;
import com.bradaria.sdkplay.open.api.callback.Callback;
import com.loopj.android.http.RequestParams;

/**
 * 
 * used to submit a game action to repository.
 *
 */
public final class GameApi {

	/**
	 * A null callback throws before any request is sent. The response is forwarded through
	 * ForwardingCallback.
	 */
	private static void sendRequest(int score, int sign, String uid,
			String gid, String gtid, Callback cb) {
		if (cb==null) {
			throw new IllegalArgumentException("callback is null.");
		}
		AccountApi.requestByIds(score, sign, uid, gid, gtid,
				new ForwardingCallback(cb));
	}

	


	/**
	 * 
	 * return specified game action by code.
	 * 
	 * @param uid
	 *            user identify.
	 * @param start
	 *            start number of get
	 * @param end
	 *            end number of get
	 * @param gid
	 *            game identify.
	 * @param cb 请求回调
	 */
	public static void submitWithParams(String uid, int start, int end,
			String gid, Callback cb) {
		// A null callback throws IllegalArgumentException before the request is built.
		if (cb==null) {
            throw new IllegalArgumentException("callback is null.");
		}
		AccountApi.requestWithCodes(uid, start, end, gid, new ForwardingCallback(cb));
	}

	/**
	 * 
	 * submit user's score with uid,gtid and the configured game id to server.
	 * 
	 * @param uid
	 *            user identify.
	 * @param gtid
	 *            type of the score.
	 * @param score
	 *            score to save.
	 * @param cb 请求回调
	 */
	public static void submitScore(String uid, String gtid, float score,
			Callback cb) {
		if (cb==null) {
            throw new IllegalArgumentException("callback is null.");
		}
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("gtid", gtid);
		// The game id sent here is SdkConfig.accessToken, not a value passed in by the caller.
		params.put("gid", SdkConfig.accessToken);
		// The float becomes text through string concatenation, so 12.5f is sent as "12.5" and 3f
		// as "3.0".
		params.put("score", score+"");
		AccountApi.submitScore(params, new ForwardingCallback(cb));
	}

	/**
	 * 
	 * @param uid
	 *            user identify.
	 * @param gid
	 *            game identify.
	 * @param groups
	 *            groups split by comma.
	 * @param cb 请求回调
	 */
	public static void requestByIds(String uid, String gid,
			String groups, Callback cb) {
		// A null callback throws IllegalArgumentException before the request is sent.
		if (cb==null) {
            throw new IllegalArgumentException("callback is null.");
		}
		AccountApi.requestWithThree(uid, gid, groups, new ForwardingCallback(cb));
	}

}
