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
	 * Private and not called in this class; it is the only score call that takes a gameTypeId
	 * together with a time.
	 */
	private static void sendScoreRecord(int difficulty, int score, String userId, String gameTypeId, String time, Callback callback) {
		if (callback == null) {
			throw new IllegalArgumentException("callback is null.");
		}
		AccountApi.requestByIds(difficulty, score, userId,
				gameTypeId, time, new ForwardingCallback(callback));
	}

	public static void submitRankedScore(String userId, int difficulty, int score, String time, Callback callback) {
		if (callback == null) {
			throw new IllegalArgumentException("callback is null.");
		}
		AccountApi.requestWithCodes(userId, difficulty, score, time,
				new ForwardingCallback(callback));
	}

	/**
	 * The float is sent as its Java text, so 12.5f becomes "12.5". SdkConfig.accessToken is sent
	 * as gid.
	 */
	public static void submitScore(String userId, String gameTypeId, float score, Callback callback) {
		if (callback == null) {
			throw new IllegalArgumentException("callback is null.");
		}
		RequestParams params = new RequestParams();
		params.put("uid", userId);
		params.put("gtid", gameTypeId);
		params.put("gid", SdkConfig.accessToken);
		params.put("score", score + "");
		AccountApi.submitScore(params, new ForwardingCallback(callback));
	}

	/**
	 * pageSize is passed through as text and is not checked here.
	 */
	public static void queryScores(String gameTypeId, String listId, String pageSize, Callback callback) {
		if (callback == null) {
			throw new IllegalArgumentException("callback is null.");
		}
		AccountApi.requestWithThree(gameTypeId, listId, pageSize,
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
