/*
 * Sends per-user cloud data requests for the configured game and routes the replies to a Callback.
 * requestUserData queries stored data and hands the reply to GiftResponseCallback, which unpacks
 * the Gzip packet. uploadPacket wraps the content in a JSON packet holding Gzip-compressed data
 * and a compress marker. A PacketCallback forwards the upload reply unchanged. Both methods reject
 * a null callback before building any request.
 */
package com.bradaria.sdkplay.account2;

import android.util.Log;

import com.bradaria.sdkplay.account.AccountApi;
import com.bradaria.sdkplay.account.ResponseCallback;
import com.bradaria.sdkplay.config.SdkConfig;
import com.bradaria.sdkplay.config.Strings;
import com.bradaria.sdkplay.f.toast.ToastWrapper;
import com.bradaria.sdkplay.open.api.callback.Callback;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class PacketCallback implements ResponseCallback {
    /**
     * Set only through the private constructor; the public constructor leaves it null.
     */
    Callback callback;

    public PacketCallback(){

    }

    private PacketCallback(Callback cb) {
        callback = cb;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFailed(String code, String error) {
        callback.failed(code,error);
    }

    @Override
    public void onNetworkDisconnect() {
        callback.failed("-1001", Strings.networkUnavailable);
    }

    @Override
    public void onSucc(JSONObject result) {
        callback.succeed(result);
    }

    /**
     * 查询当前状态
     * @param userId  用户id
     * @param callback 返回结果回调
     */
    public static void requestUserData(String userId,Callback callback){
        if (callback==null) {
            throw new IllegalArgumentException("callback is null.");
        }

        RequestParams params=new RequestParams();
        params.put("user_id",userId);
        params.put("game_id",SdkConfig.clientId);
        AccountApi.queryCloud(params,new GiftResponseCallback(callback));
    }
    /**
     * 上传礼包
     * @param userId 用户id
     * @param packetContent 礼包内容，以Gzip压缩后上传
     * @param callback 回调
     */
    public static void uploadPacket(String userId, String packetContent, Callback callback){
        if (callback==null) {
            throw new IllegalArgumentException("callback is null.");
        }

        RequestParams params=new RequestParams();
        params.put("user_id",userId);
        params.put("game_id",SdkConfig.clientId);
        // This layout, with compress equal to Gzip and the payload in data, is what
        // GiftResponseCallback.onSucc reads back.
        JSONObject packet=new JSONObject();
        try {
            packet.put("data",ToastWrapper.compress(packetContent));
            packet.put("compress","Gzip");
        } catch (JSONException e) {
            // If building the packet fails, the error is logged and whatever was put so far is
            // still sent.
            Log.e("",e.toString());
        }
        params.put("data_packet",packet.toString());
        AccountApi.createCloudAccount(params,new PacketCallback(callback));
    }
   }
