/*
 * Finishes payments on the looper it is given and handles two message kinds from the pay flow.
 * Message 1000 carries the Alipay result map from AlipayRunnable: status "9000" reports succeed
 * and closes the PayDialog, and any other status reports failed and leaves it open. Message 1001
 * carries the WeChat order JSON from WechatPayCallback: the handler stores the trade number,
 * reports the order as created, builds a PayReq and sends it through App.wxApi. Other message
 * codes are ignored.
 */
package com.bradaria.sdkplay.dialog;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.bradaria.sdkplay.App;
import com.bradaria.sdkplay.pay.PayResult;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class PayHandler extends Handler {
    private PayDialog activity;

    PayHandler(PayDialog activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                // PayResult wraps the raw map; its resultStatus and memo become the failure code
                // and message.
                PayResult payResult = new PayResult((Map) msg.obj);
                String resultStatus = payResult.getResultStatus();
                String resultInfo = payResult.getMemo();
                // TextUtils.equals also accepts a null status, which then counts as a failure.
                if (TextUtils.equals(resultStatus, "9000")) {
                    activity.payCallback.succeed("succeed", payResult.getResult());
                    activity.dismiss();
                } else {
                    this.activity.payCallback.failed(resultStatus, resultInfo);
                    return;
                }
                break;
            case 1001:
                try {
                    JSONObject json = (JSONObject) msg.obj;
                    // Every field is required. getString throws JSONException when a key is
                    // missing, which jumps to the catch below before any request goes out.
                    String appid = json.getString("appid");
                    String noncestr = json.getString("noncestr");
                    String partnerid = json.getString("partnerid");
                    String prepayid = json.getString("prepayid");
                    String sign = json.getString("sign");
                    String timestamp = json.getString("timestamp");
                    // Stored on the dialog, where the catch block below also reads it for its log
                    // line.
                    activity.orderId = json.getString("outtradeno");
                    //支付回调中处理订单
                    if (activity.payCallback != null) {
                        activity.payCallback.orderCreated(activity.orderId);
                    }
                    final PayReq req = new PayReq();
                    req.appId = appid;
                    req.partnerId = partnerid;
                    req.prepayId = prepayid;
                    req.nonceStr = noncestr;
                    req.timeStamp = timestamp;
                    // This is the one fixed value; every other field is copied from the server
                    // reply.
                    req.packageValue = "Sign=WXPay";
                    req.sign = sign;
                    // An empty or null trade number stops the request and reports failed, although
                    // orderCreated has already been called with that value.
                    if (activity.orderId != null && !activity.orderId.equals("")) {
                        App.wxApi.sendReq(req);
                    } else {
                        activity.payCallback.failed("failed", "order number is null.");
                        return;
                    }
                } catch (JSONException e) {
                    Log.e("JSONException", e.toString() + "...outtradeno..." + activity.orderId);
                    if (activity.payCallback != null) {
                        activity.payCallback.failed("-1000", e.toString());
                    }
                    return;
                }
                break;
        }
    }
}
