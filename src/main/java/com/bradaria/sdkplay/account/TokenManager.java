/*
 * Keeps the platform access token in preferences and renews it on a timer. checkToken starts the
 * cycle: with no stored token it asks for one with client credentials, and otherwise it works out
 * how much of the stored lifetime is left and either waits that long or refreshes at once. Each
 * refresh goes through message 1 on TokenRefreshHandler, which calls requestTokenRefresh. A
 * successful response saves the new tokens and posts the next delayed message 1, and a failed
 * refresh falls back to requestNewToken.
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
 * 平台令牌管理.
 **/
public final class TokenManager {

    private static final String TAG = "TOKEN_TIME";
    
    private static String tokenKeyName = "bradaria_token_key";
    private static String cachedToken = ""; // 通过 getToken() 方法动态获取

    /**
     * The default of 7,200,000 ms (two hours) is used only when no lifetime has been saved;
     * checkToken overwrites it with the stored value.
     */
    private static long tokenValidMillis = 7200000; // 令牌有效时间(毫秒)
    private static String cachedRefreshToken = ""; // 用来刷新的令牌

    /**
     * Bound to the main looper, so refresh messages are handled on the UI thread whichever thread
     * posts them.
     */
    static Handler handler = new TokenRefreshHandler(Looper.getMainLooper());

    /**
     * 启动令牌管理，检测 loginToken 是否是新的.
     */
    public static void checkToken() {
        if (getToken().equals("")) { // 没有 token，说明需要请求
            requestNewToken();
        } else {
            // 读取保存的有效时长和刷新令牌
            tokenValidMillis = getTokenUselessTime();
            cachedRefreshToken = getStoredRefreshToken();   
            long now = System.currentTimeMillis();
            long record = PrefsStore.getInstance().getLong("new_token_time", now);
            long diff = now - record;
            // A missing record defaults to now, which gives a diff of 0, and a clock set backwards
            // gives a negative diff; both take the immediate-refresh branch. For example, a
            // lifetime of 5,760,000 ms and a token saved 1,000,000 ms ago leave 4,760,000 ms until
            // the timer fires.
            if (diff > 0 && diff <= tokenValidMillis) {
                // 剩余有效时间
                long remain = tokenValidMillis - diff;
                new TokenRefreshTimer(remain, remain).start();
            } else {
                // 已超过有效时长或记录时间无效，立即刷新
                recordTokenTime();
                handler.sendEmptyMessage(1);
            }
        }
    }

    //==========================================================================
    // Modifiers
    //==========================================================================

    static void requestNewToken() {
        RequestParams params = new RequestParams();
        params.put("grant_type", "client_credentials");
        params.put("type", "anony");
        params.put("user_id", DeviceUtils.getDeviceUuid(App.getApplication()));
        params.put("client_id", SdkConfig.clientId);
        params.put("client_secret", SdkConfig.clientSecret);
        Log.d(TAG, "request....");
        NetworkClient.post(getTokenUrl(), params, new ClientCredentialCallback());
    }

    public static void requestTokenRefresh() { // 重新请求最新令牌
        RequestParams params = new RequestParams();
        params.put("grant_type", "refresh_token");
        params.put("refresh_token", getStoredRefreshToken());
        params.put("client_id", SdkConfig.clientId);
        params.put("client_secret", SdkConfig.clientSecret);
        Log.d(TAG, "refresh....");
        NetworkClient.post(getTokenUrl(), params, new RefreshTokenCallback());
    }

    public static void recordTokenTime() {
        long nowTime = System.currentTimeMillis();
        PrefsStore.getInstance().putLong("new_token_time", nowTime);
    }
    
    public static void setTokenUselessTime(long time) {
        // 不能被 1000 整除的值按秒处理，换算为毫秒后取八成
        if (time % 1000 != 0) {
            // For example, an expires_in of 7200 is not a multiple of 1000, so 7200 × 800 =
            // 5,760,000 ms (96 minutes, 80% of two hours) is stored; a multiple of 1000 is stored
            // unchanged.
            time = time * 800;
        }
        PrefsStore.getInstance().putLong("token_useless_time", time);
    }
    
    public static void setRefreshToken(String token) {
        PrefsStore.getInstance().putString("refresh_token", token);
    }

    public static void scheduleRefresh() {
        // 在有效时长之后发起刷新
        long uselessTime = getTokenUselessTime();
        handler.sendEmptyMessageDelayed(1, uselessTime);
    } 

    //==========================================================================
    // Accessors
    //==========================================================================

    public static String getToken() {
        // Reads preferences on every call, so a token saved by a callback is seen at once; an
        // empty string means no token.
        cachedToken = PrefsStore.getInstance().getString(tokenKeyName, "");
        return cachedToken;
    }

    public static void setToken(String token) {
        PrefsStore.getInstance().putString(tokenKeyName, token);
    } 

    private static String getTokenUrl() {
        String baseUrl = ApiUrls.getHostUrl(ServerHost.LoginHost);
        return baseUrl + "/iceauthz/oauth/token_v1?";
    }

    private static String getStoredRefreshToken() {
        String token = PrefsStore.getInstance().getString("refresh_token", cachedRefreshToken);
        return token;
    }

    private static long getTokenUselessTime() {
        long time = PrefsStore.getInstance().getLong("token_useless_time", tokenValidMillis);        
        return time;
    }

}
