package com.bradaria.sdkplay.account2;

import com.bradaria.sdkplay.account.AccountApi;
import com.bradaria.sdkplay.config.SdkConfig;
import com.bradaria.sdkplay.open.api.callback.Callback;
import com.loopj.android.http.RequestParams;

/**
 * 
 * used to query ranks and submit scores.
 *
 */
public final class GameApi {

	/**
	 * A null callback throws before any request is sent. The response is forwarded through
	 * ForwardingCallback.
	 */
	private static void querySingleRangeRank(int begin, int end, String uid,
			String rankId, String matchId, Callback cb) {
		if (cb==null) {
			throw new IllegalArgumentException("callback is null.");
		}
		AccountApi.querySingleRangeRank(begin, end, uid, rankId, matchId,
				new ForwardingCallback(cb));
	}

	


	/**
	 * 
	 * return the rank list between begin and end.
	 * 
	 * @param rankId
	 *            rank identify.
	 * @param begin
	 *            start number of get
	 * @param end
	 *            end number of get
	 * @param orderId
	 *            order of the list.
	 * @param cb 请求回调
	 */
	public static void queryRank(String rankId, int begin, int end,
			String orderId, Callback cb) {
		// A null callback throws IllegalArgumentException before the request is built.
		if (cb==null) {
            throw new IllegalArgumentException("callback is null.");
		}
		AccountApi.queryRank(rankId, begin, end, orderId, new ForwardingCallback(cb));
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
		// The game id sent here is SdkConfig.clientId, not a value passed in by the caller.
		params.put("gid", SdkConfig.clientId);
		// The float becomes text through string concatenation, so 12.5f is sent as "12.5" and 3f
		// as "3.0".
		params.put("score", score+"");
		AccountApi.submitScore(params, new ForwardingCallback(cb));
	}

	/**
	 * 
	 * @param uid
	 *            user identify.
	 * @param rankId
	 *            rank identify.
	 * @param matchId
	 *            match identify.
	 * @param cb 请求回调
	 */
	public static void querySingleRank(String uid, String rankId,
			String matchId, Callback cb) {
		// A null callback throws IllegalArgumentException before the request is sent.
		if (cb==null) {
            throw new IllegalArgumentException("callback is null.");
		}
		AccountApi.querySingleRank(uid, rankId, matchId, new ForwardingCallback(cb));
	}

}
