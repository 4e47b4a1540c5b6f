/*
 * Receives the server's reply to a WeChat order request, and every reply first closes the loading
 * dialog. On success it forwards the JSON unchanged as message 1001 to the PayDialog's handler,
 * where PayHandler builds and sends the WeChat request. On failure or a lost network it reports
 * failed through payCallback, using code -1001 for the network case.
 */
package com.bradaria.sdkplay.dialog;

import android.os.Message;

import com.bradaria.sdkplay.account.ResponseCallback;
import com.bradaria.sdkplay.config.Strings;

import org.json.JSONObject;

final class WechatPayCallback implements ResponseCallback {
    private PayDialog activity;

    WechatPayCallback(PayDialog activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onSucc(JSONObject data) {
        DialogManager.dismissDialog();
        Message message = new Message();
        message.what = 1001;
        message.obj = data;
        activity.handler.sendMessage(message);
    }

    @Override
    public final void onFailed(String code, String message) {
        DialogManager.dismissDialog();
        if (activity.payCallback != null) {
            activity.payCallback.failed(code, message);
        }
    }

    @Override
    public final void onNetworkDisconnect() {
        DialogManager.dismissDialog();
        if (activity.payCallback != null) {
            activity.payCallback.failed(
                    "-1001",
                    Strings.networkUnavailable
            );
        }
    }
}
