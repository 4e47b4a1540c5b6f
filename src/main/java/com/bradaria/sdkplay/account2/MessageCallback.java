/*
 * Reports order-creation replies through PayManager's static fields rather than a callback of its
 * own. It therefore uses whatever payCallback and handler are set when the reply arrives. Network
 * loss maps to -1001 with Strings.networkUnavailable.
 */
package com.bradaria.sdkplay.account2;

import android.os.Message;

import com.bradaria.sdkplay.account.ResponseCallback;
import com.bradaria.sdkplay.config.Strings;

import org.json.JSONObject;

/**
 * Failures go straight to PayManager.payCallback, only when it is set. Success is passed on to
 * PayManager.handler as message MSG_ORDER_CREATED.
 */
final class MessageCallback implements ResponseCallback {


    @Override
    public final void onStart() {
    }

    @Override
    public final void onNetworkDisconnect() {
        if (PayManager.payCallback!=null){
            PayManager.payCallback.failed("-1001", Strings.networkUnavailable);
        }
    }

    @Override
    public final void onFailed(String code, String error) {
        if (PayManager.payCallback!=null){
            PayManager.payCallback.failed(code,error);
        }
    }

    @Override
    public final void onSucc(JSONObject result) {
        // The raw JSON reply travels as message.obj.
        Message message = new Message();
        message.what = PayManager.MSG_ORDER_CREATED;
        message.obj=result;
        PayManager.handler.sendMessage(message);
    }
}
