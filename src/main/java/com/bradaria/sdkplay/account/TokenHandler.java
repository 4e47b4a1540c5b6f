/*
 * Turns message 1, which TokenProvider.run posts when the stored token has aged out, into a
 * refresh_token grant request on the looper given at construction. TokenRefreshCallback handles
 * the reply.
 */
package com.bradaria.sdkplay.account;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.bradaria.sdkplay.config.SdkConfig;
import com.loopj.android.http.RequestParams;

final class TokenHandler extends Handler {

	private TokenProvider owner;

	TokenHandler(TokenProvider owner,Looper looper) {
		super(looper);
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);

		// Refresh token, Or request new token if refresh failed.
		if (msg.what == 1) {
			// Only what == 1 gets here, and other messages do nothing. The refresh token is read
			// from the owner when the message is handled, so it is whatever PrefsStore holds at
			// that moment.
			RequestParams params = new RequestParams();
			params.put("grant_type", "refresh_token");
			params.put("refresh_token", owner.getRefreshToken());
			params.put("client_id", SdkConfig.clientId);
			params.put("client_secret", SdkConfig.clientSecret);
			Log.d("TOKEN_TIME", "refresh....");
			NetworkClient.post(TokenProvider.getTokenUrl(), params , new TokenRefreshCallback(owner));
		} 
	}
}
