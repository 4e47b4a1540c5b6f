/*
 * Handles the refresh_token response requested by TokenManager.requestTokenRefresh the same way as
 * the client-credentials handler. It saves the new tokens and schedules the next refresh, so each
 * successful refresh sets up the one after it. On a server error it falls back to asking for a
 * brand-new client-credentials token, while loss of network is ignored.
 */
package com.bradaria.sdkplay.account;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理 refresh_token 模式的返回.
 *
 */
final class RefreshTokenCallback implements ResponseCallback {

    @Override
    public void onStart() {
        // Nothing to do now
    }

    @Override
    public void onSucc(JSONObject response) {

        Log.d("TOKEN_TIME", "refresh....success");
        String token = "";

        try {
            token = response.getString("access_token");
            String refreshToken = response.getString("refresh_token");
            TokenManager.setRefreshToken(refreshToken);
            long expire = response.getLong("expires_in");
            TokenManager.setTokenUselessTime(expire);
            TokenManager.recordTokenTime();
            TokenManager.scheduleRefresh(); // 安排下一次刷新.
        } catch (JSONException e) {
            token = "";
        }

        // 注意保存为空串表示获取失败.
        TokenManager.setToken(token);
    }

    @Override
    public void onFailed(String errCode, String errMsg) {
        // 重新发起一个 client_credential 模式的请求.
        Log.d("TOKEN_TIME", "refresh....failed");
        TokenManager.requestNewToken();
    }

    @Override
    public void onNetworkDisconnect() {
        // Nothing to do now
    }

}
