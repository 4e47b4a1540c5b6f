package com.bradaria.sdkplay.account2;

import com.bradaria.sdkplay.account.AccountApi;
import com.bradaria.sdkplay.config.SdkConfig;
import com.bradaria.sdkplay.open.api.callback.Callback;
import com.loopj.android.http.RequestParams;

/**
 * pwd is sent as gift_code and the game id comes from SdkConfig.clientId. The reply goes to
 * UserApi.
 */
public final class GiftApi {
    /**
     * 兑换礼品码
     * @param uid       用户id
     * @param pwd       礼品码
     * @param cb    返回回调
     */
    public static void redeemGiftCode(String uid, String pwd, Callback cb) {
        RequestParams params=new RequestParams();
        params.put("game_id", SdkConfig.clientId);
        params.put("gift_code",pwd);
        params.put("user_id",uid);
        AccountApi.exchangeGiftCode(params,new UserApi(cb));
    }
}
