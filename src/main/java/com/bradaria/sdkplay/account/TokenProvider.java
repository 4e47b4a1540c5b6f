/*
 * Makes a session token available before construction returns. The constructor starts a
 * low-priority worker running run() and then waits on lock until tokenReady is true. run()
 * compares the time stored under new_token_time with the stored validity period. A fresh token
 * releases the wait at once. Otherwise message 1 goes to a TokenHandler on the main looper, which
 * requests a refresh; TokenRefreshCallback then stores the new values and sets tokenReady.
 * Persisted state lives in PrefsStore under fixed keys.
 */
package com.bradaria.sdkplay.account;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bradaria.sdkplay.App;
import com.bradaria.sdkplay.config.SdkConfig;
import com.bradaria.sdkplay.util.DeviceUtils;
import com.bradaria.sdkplay.util.PrefsStore;
import com.loopj.android.http.RequestParams;

/**
 * Manager/Provider that obtain and cache the session token.
 * 
 */

/**
 *  关于token的获取流程和验证流程：
 *  1、token存于本地，并保存有效期，有效期到后，先去更新refresh_token，若更新失败，则直接获取token；
 *  2、默认有效期为2小时，服务器返回的有效时长按80%保存，作为更新点；
 *
 */
public final class TokenProvider implements Runnable {

	private String cachedToken;

	private String cachedSecret;

	/**
	 * Guards tokenReady. The constructor waits on it, and run() or TokenRefreshCallback.onSucc
	 * notify under it.
	 */
	final Object lock = new Object();

	String tokenKey = "bradaria_token_key";

	/**
	 * Validity period in milliseconds, used as the fallback when PrefsStore has no
	 * token_useless_time. run() overwrites it with the stored value.
	 */
	private long tokenUselessTime = 2 * 60 * 60 * 1000; //默认2小时
	
	private String cachedRefreshToken = "";

	boolean tokenReady = false;

	private Handler handler = new TokenHandler(this, Looper.getMainLooper());

	public TokenProvider() {
		Thread worker = new Thread(null, this);
		worker.setPriority(Thread.MIN_PRIORITY);
		worker.start();
		synchronized (lock) {
			// The loop re-checks the flag, so a spurious wakeup does not end the wait. An
			// interrupt is printed and waiting continues.
			while (!tokenReady) {
				try {
					lock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			};
		}
	}
	
	static String getTokenUrl(){
		return ApiUrls.getHostUrl(ServerHost.LoginHost) + "/authz/oauth/token?";
	}

    // Values not a multiple of 1000 are seconds; store 80% of them in milliseconds.
    static void saveUselessTime(long time){
    	long verificatinTime = time;
    	// A value that is a multiple of 1000, such as 3000, is stored unchanged.
    	if (verificatinTime % 1000 != 0) {
			verificatinTime *= 800;
		}
    	PrefsStore.getInstance().putLong("token_useless_time", verificatinTime);
    	
    }
    
    static void saveRefreshToken(String refreshToken) {
    	PrefsStore.getInstance().putString("refresh_token", refreshToken);
	}

	
	private void requestRefresh() {
		RequestParams params = new RequestParams();
		params.put("grant_type", "refresh_token");
		params.put("refresh_token", getRefreshToken());
		params.put("client_id", SdkConfig.clientId);
		params.put("client_secret", SdkConfig.clientSecret);
		Log.d("TOKEN_TIME", "refresh....");
		NetworkClient.post(getTokenUrl(), params , new TokenRefreshCallback(this));
	}
	
	void saveToken(String token) {
		PrefsStore.getInstance().putString(tokenKey, token);
	}
	private void requestAnonymousToken() {
		RequestParams params = new RequestParams();
		params.put("grant_type", "client_credentials");
		params.put("type", "anony");
		params.put("user_id", DeviceUtils.getDeviceUuid(App.getApplication()));
		params.put("client_id", SdkConfig.clientId);
		params.put("client_secret", SdkConfig.clientSecret);
		Log.d("TOKEN_TIME", "request....");
		NetworkClient.post(getTokenUrl(), params , new SessionTokenCallback(this));
	}

	/*
	 * Retrieve Refresh_token
	 */
	final String getRefreshToken() {
		// Falls back to cachedRefreshToken, which starts as an empty string and is set by run().
		return PrefsStore.getInstance().getString("refresh_token", cachedRefreshToken);
	}
	
    static void saveNewTokenTime(){
    	PrefsStore.getInstance().putLong("new_token_time", System.currentTimeMillis());
    }
    
    
	private long getUselessTime(){
		return PrefsStore.getInstance().getLong("token_useless_time", tokenUselessTime);
	}

	@Override
	public final void run() {
		tokenUselessTime = PrefsStore.getInstance().getLong("token_useless_time", tokenUselessTime);
		cachedRefreshToken = getRefreshToken();
		long now = System.currentTimeMillis();
		// With no stored time the default is now, so the age is 0. That fails the check below and
		// takes the refresh path.
		long lastTokenTime = PrefsStore.getInstance().getLong("new_token_time", now);
		// For example, with the default period of 7,200,000 ms, a token saved 3,600,000 ms ago
		// passes. One saved 8,000,000 ms ago does not, and neither does a stored time later than
		// now.
		long tokenAge = now - lastTokenTime;

		// Token age must be within the stored validity period.
		if (tokenAge > 0 && tokenAge <= tokenUselessTime) {

			// We have a valid token.
			synchronized (lock) {
				tokenReady = true;
				lock.notifyAll();
			}
		} else {

			// Token expired: refresh it.
			handler.sendEmptyMessage(1);
		}
	}
}
