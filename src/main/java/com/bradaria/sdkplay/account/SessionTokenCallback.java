/*
 * Saves a token response for one TokenProvider session and wakes any threads waiting on that
 * session's lock. Unlike the TokenManager handlers, it stores values through the session's save
 * methods and schedules no refresh.
 */
package com.bradaria.sdkplay.account;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import com.bradaria.sdkplay.util.UiUtils;

/**
 * Receives the token response for a TokenProvider session and stores the token, the refresh token
 * and the expiry through that session.
 */
final class SessionTokenCallback implements ResponseCallback {

    private TokenProvider session;

    SessionTokenCallback(TokenProvider manager) {
        session = manager;
    }

    @Override
    public void onStart() {
        // Nothing to do 
    }

    @Override
    public void onSucc(JSONObject response) {
        
        Log.d("TOKEN_TIME", "request....success");
        
        String token = "";
        
        try {
            token = response.getString("access_token");
            String refreshToken = response.getString("refresh_token");
            session.saveRefreshToken(refreshToken);
            long expire = response.getLong("expires_in");
            session.saveUselessTime(expire);
            session.saveNewTokenTime();
        } catch (JSONException e) {
            token = "";
        }

        // 注意保存为空串表示获取失败.
        session.saveToken(token);
        
        // The flag is set and notifyAll called under the lock only after saveToken, so waiters
        // wake once the token, possibly empty after a parse error, has been saved; onFailed and
        // onNetworkDisconnect never set tokenReady.
        synchronized (session.lock) {
            session.tokenReady = true;
            session.lock.notifyAll();
        }
    }

    @Override
    public void onFailed(String errCode, String errMsg) {
        // 忽略错误
        Log.d("TOKEN_TIME", "request....failed");
    }

    @Override
    public void onNetworkDisconnect() {
        UiUtils.showToast("");
    }

}
