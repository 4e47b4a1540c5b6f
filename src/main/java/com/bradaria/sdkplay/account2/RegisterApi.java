package com.bradaria.sdkplay.account2;

import com.bradaria.sdkplay.account.AccountApi;
import com.bradaria.sdkplay.account.TokenManager;
import com.bradaria.sdkplay.open.api.callback.Callback;
import com.loopj.android.http.RequestParams;

public final class RecordApi {

	/**
	 * Get most recommend user accounts of platform.
	 * 
	 * @param account
	 * @param recNum
	 * @param cb 请求回调
	 */
	public static void fetchRecords(String account, String recNum, Callback cb) {
		// The two arguments are joined with no separator, so "a" and "5" give rec_num "a5".
		String recommendNum = account + recNum;
		RequestParams params = new RequestParams();
		// The access token is read from TokenManager when this is called.
		params.put("access_token",TokenManager.getToken());
		params.put("rec_num", recommendNum);
		AccountApi.requestWithGroup(params, new ForwardingCallback(cb));
	}

	/**
	 * 
	 * Register a new user account through this API.
	 * 
	 * @param uid
	 * @param pwd
	 * @param platformId
	 * @param cb 请求回调
	 */
	public static void submitRecord(String uid, String pwd,
			String platformId, Callback cb) {
		// The callback is not checked for null here before it is wrapped.
		AccountApi.registerAccount(uid, pwd, platformId,
				new ForwardingCallback(cb));
	}

	/**
	 * Fetch user account associate to third platforms.
	 * 
	 * @param uid
	 * @param gid
	 * @param cb 请求回调
	 */
	public static void fetchList(String uid, String gid,
			Callback cb) {
		AccountApi.bindPhone(uid, gid, new ForwardingCallback(cb));
	}

}
