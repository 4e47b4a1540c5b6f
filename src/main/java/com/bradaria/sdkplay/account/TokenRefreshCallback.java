/*
 * Handles the reply to a refresh_token grant made for a TokenProvider. On success it stores the
 * access token, the new refresh token, the validity period and the current time in PrefsStore. It
 * then sets tokenReady and wakes threads waiting on owner.lock. On failure it sends a
 * client_credentials request for an anonymous token keyed by the device UUID, and
 * SessionTokenCallback handles that reply.
 */
package com.bradaria.sdkplay.account;

import android.util.Log;

import com.bradaria.sdkplay.App;
import com.bradaria.sdkplay.config.SdkConfig;
import com.bradaria.sdkplay.util.DeviceUtils;
import com.bradaria.sdkplay.util.PrefsStore;
import com.bradaria.sdkplay.util.UiUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

final class TokenRefreshCallback implements ResponseCallback{
	private TokenProvider owner;

	TokenRefreshCallback(TokenProvider owner) {
		this.owner=owner;
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onFailed(String error, String detail) {
		Log.d("TOKEN_TIME", "refresh....success");
		RequestParams params = new RequestParams();
		params.put("grant_type", "client_credentials");
		params.put("type", "anony");
		params.put("user_id", DeviceUtils.getDeviceUuid(App.getApplication()));
		params.put("client_id", SdkConfig.clientId);
		params.put("client_secret", SdkConfig.clientSecret);
		Log.d("TOKEN_TIME", "request....");
		NetworkClient.post(TokenProvider.getTokenUrl(), params , new SessionTokenCallback(owner));
	}

	@Override
	public final void onNetworkDisconnect() {
		UiUtils.showToast("");
	}

	@Override
	public final void onSucc(JSONObject response) {
		String token = "";
		Log.d("TOKEN_TIME", "refresh....success");
		try {
			token = response.getString("access_token");
			PrefsStore.getInstance().putString(
					"refresh_token",
					response.getString("refresh_token"));


			// Same conversion as TokenProvider.saveUselessTime: 7200 seconds becomes 5,760,000 ms.
			long verificatinTime = response.getLong("expires_in");
			if (verificatinTime % 1000 != 0) {
				verificatinTime *= 800;
			}
			PrefsStore.getInstance().putLong("token_useless_time", verificatinTime);
			PrefsStore.getInstance().putLong("new_token_time", System.currentTimeMillis());
		} catch (JSONException e) {
			token = "";
		}

		// If a field is missing, the token saved is the empty string, yet tokenReady is still set.
		// Fields written before the failing one stay saved.
		PrefsStore.getInstance().putString(owner.tokenKey, token);
		// Notifying under owner.lock is what releases the TokenProvider constructor from its wait.
		synchronized (owner.lock) {
			owner.tokenReady = true;
			owner.lock.notifyAll();
		}
	}
}
