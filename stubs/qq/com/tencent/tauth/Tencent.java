/*
 * Stand-in for the QQ open SDK, which no package registry serves: only the members that the SDK's
 * QQ login calls. It is not QQ's code. There is no QQ app here, so login answers its listener as
 * QQ would after the user agreed: an openid fixed for this app id and this device, a new
 * access_token and expires_in.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {
	private static final String EXPIRES_IN = "7776000";

	private final Context context;
	private final QQToken token;

	private Tencent(String appId, Context context) {
		this.context = context;
		this.token = new QQToken(appId);
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId, context);
	}

	/**
	 * Answers the listener on the main thread, as the QQ app's answer would arrive.
	 */
	public void login(Activity activity, String scope, final IUiListener listener) {
		String device = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		String openId = UUID.nameUUIDFromBytes((token.getAppId() + ":" + device).getBytes())
				.toString().replace("-", "").toUpperCase();
		final JSONObject response = new JSONObject();
		try {
			response.put("ret", 0);
			response.put("openid", openId);
			response.put("access_token", UUID.randomUUID().toString().replace("-", ""));
			response.put("expires_in", EXPIRES_IN);
		} catch (JSONException e) {
			listener.onError(new UiError(-1, e.toString(), null));
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(response);
			}
		});
	}

	public void setOpenId(String openId) {
		token.setOpenId(openId);
	}

	public void setAccessToken(String accessToken, String expiresIn) {
		token.setAccessToken(accessToken);
	}

	public QQToken getQQToken() {
		return token;
	}

	/**
	 * The answer reaches the listener from login itself, so an activity result carries nothing.
	 */
	public static boolean onActivityResultData(int requestCode, int resultCode, Intent data,
			IUiListener listener) {
		return false;
	}

	public static boolean handleResultData(Intent data, IUiListener listener) {
		return false;
	}
}
