/*
 * Stores the result of the client-credentials token request sent by TokenManager.requestNewToken:
 * on success it saves the refresh token, lifetime and issue time, schedules the next refresh, then
 * saves the access token. A missing field resets the access token to an empty string and skips
 * scheduling, and a server failure leaves the stored values as they were.
 */
package com.bradaria.sdkplay.account;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理 client_credential 模式的返回.
 **/
final class ClientCredentialCallback implements ResponseCallback {

    @Override
    public void onStart() {
        // Nothing to do now
    }

    @Override
    public void onSucc(JSONObject response) {

        Log.d("TOKEN_TIME", "request....success");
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
        // 忽略错误
        Log.d("TOKEN_TIME", "request....failed");
    }

    @Override
    public void onNetworkDisconnect() {
        // Nothing to do now
    }

}
