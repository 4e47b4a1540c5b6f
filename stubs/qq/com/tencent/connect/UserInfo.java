/*
 * Stand-in for the QQ open SDK, which no package registry serves: only the members that the SDK's
 * QQ login calls. It is not QQ's code. getUserInfo answers with the profile fields that the login
 * reads, made from the token it was given.
 */
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
	private final QQToken token;

	public UserInfo(Context context, QQToken token) {
		this.token = token;
	}

	public void getUserInfo(final IUiListener listener) {
		if (token.getOpenId() == null || token.getAccessToken() == null) {
			listener.onError(new UiError(100030, "not signed in", null));
			return;
		}
		final JSONObject profile = new JSONObject();
		try {
			profile.put("ret", 0);
			profile.put("nickname", "QQ" + token.getOpenId().substring(0, 6));
			profile.put("figureurl_qq_2", "");
			profile.put("gender", "男");
		} catch (JSONException e) {
			listener.onError(new UiError(-1, e.toString(), null));
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(profile);
			}
		});
	}
}
