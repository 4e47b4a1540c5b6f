/*
 * Unpacks a cloud data reply for a Callback, and also offers a gift-code redemption request whose
 * reply goes to UserApi. onSucc reads data_packet as a JSON string and takes its data field when
 * compress equals Gzip. It replaces data_packet with ToastWrapper.decompress of that data and
 * passes the whole result on. Failures and network loss reach the callback only when one was
 * given.
 */
package com.bradaria.sdkplay.account2;

import com.bradaria.sdkplay.account.AccountApi;
import com.bradaria.sdkplay.account.ResponseCallback;
import com.bradaria.sdkplay.config.SdkConfig;
import com.bradaria.sdkplay.config.Strings;
import com.bradaria.sdkplay.f.toast.ToastWrapper;
import com.bradaria.sdkplay.open.api.callback.Callback;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftResponseCallback implements ResponseCallback {
    private Callback callback;
    /**
     * Leaves callback null, so failures and network loss are dropped.
     */
    public GiftResponseCallback(){
    }
    GiftResponseCallback(Callback cb) {
        callback = cb;
    }
    // 兑换礼品码
    public static void redeemGiftCode(String userId, String giftCode, Callback callback) {
        RequestParams params=new RequestParams();
        params.put("game_id", SdkConfig.clientId);
        params.put("gift_code",giftCode);
        params.put("user_id",userId);
        AccountApi.exchangeGiftCode(params,new UserApi(callback));
    }
    @Override
    public final void onStart() {

    }
    @Override
    public final void onNetworkDisconnect() {
        if (callback!=null){
            callback.failed("-1001", Strings.networkUnavailable);
        }
    }
    @Override
    public final void onFailed(String code, String error) {
        if (callback!=null){
            callback.failed(code,error);
        }
    }

    @Override
    public final void onSucc(JSONObject result) {
        String data="";
        try {
            data=result.getString("data_packet");
            JSONObject packet=new JSONObject(data);
            // Any other compress value leads to decompressing an empty string.
            data=packet.getString("compress").equals("Gzip")?packet.getString("data"):"";
            result.put("data_packet",ToastWrapper.decompress(data));
            callback.succeed(result);
        } catch (JSONException e) {
           // A JSON error becomes code -1000 carrying the exception text.
           if (callback!=null){
               callback.failed("-1000",e.toString());
           }
        }
    }
}
