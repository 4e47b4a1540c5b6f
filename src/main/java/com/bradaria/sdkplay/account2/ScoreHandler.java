package com.bradaria.sdkplay.account2;

import com.bradaria.sdkplay.account.AccountApi;
import com.bradaria.sdkplay.account.ResponseCallback;
import com.bradaria.sdkplay.config.SdkConfig;
import com.bradaria.sdkplay.config.Strings;
import com.bradaria.sdkplay.open.api.callback.Callback;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 排名、分数、第三方授权的回调类。
 */
public class ScoreHandler implements ResponseCallback {

	private Callback callback = null;// 回调

	public ScoreHandler() {

	}

	ScoreHandler(Callback callback) {
		this.callback = callback;
	}

	/**
	 * Private and not called in this class; it is the only rank query that takes a range together
	 * with a user id.
	 */
	private static void querySingleRangeRank(int begin, int end, String userId, String rankId, String matchId, Callback callback) {
		if (callback == null) {
			throw new IllegalArgumentException("callback is null.");
		}
		AccountApi.querySingleRangeRank(begin, end, userId,
				rankId, matchId, new ForwardingCallback(callback));
	}

	public static void queryRank(String rankId, int begin, int end, String orderId, Callback callback) {
		if (callback == null) {
			throw new IllegalArgumentException("callback is null.");
		}
		AccountApi.queryRank(rankId, begin, end, orderId,
				new ForwardingCallback(callback));
	}

	/**
	 * The float is sent as its Java text, so 12.5f becomes "12.5". SdkConfig.clientId is sent
	 * as gid.
	 */
	public static void submitScore(String userId, String gameTypeId, float score, Callback callback) {
		if (callback == null) {
			throw new IllegalArgumentException("callback is null.");
		}
		RequestParams params = new RequestParams();
		params.put("uid", userId);
		params.put("gtid", gameTypeId);
		params.put("gid", SdkConfig.clientId);
		params.put("score", score + "");
		AccountApi.submitScore(params, new ForwardingCallback(callback));
	}

	/**
	 * matchId is passed through as text and is not checked here.
	 */
	public static void querySingleRank(String userId, String rankId, String matchId, Callback callback) {
		if (callback == null) {
			throw new IllegalArgumentException("callback is null.");
		}
		AccountApi.querySingleRank(userId, rankId, matchId,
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

	/**
	 * Forwards the raw reply; no fields are read from it.
	 */
	@Override
	public final void onSucc(JSONObject o) {
		callback.succeed(o);
	}
}
