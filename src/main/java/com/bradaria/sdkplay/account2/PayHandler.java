/*
 * Runs payment steps on the main thread for PayManager and reports to its shared static
 * payCallback. For MSG_ORDER_CREATED it reads the WeChat pay fields from a JSONObject, stores the
 * order number in PayManager.outTradeNo and tells the callback the order exists. It then sends a
 * PayReq through App.wxApi. For MSG_PAY_RESULT it wraps a string map in PayResult and reports
 * success or failure by its status.
 */
package com.bradaria.sdkplay.account2;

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

    PayHandler(Looper mainLooper) {
        super(mainLooper);
    }

    @Override public final void handleMessage(Message message) {
        switch (message.what) {
            case PayManager.MSG_ORDER_CREATED: // 订单已创建

                try {
                    final JSONObject data = (JSONObject) message.obj;

                    // Each getString throws JSONException when its key is absent. A reply missing
                    // any of these seven fields therefore never reaches sendReq and is reported as
                    // failure -1000 with the exception text.
                    final String appid = data.getString("appid");
                    final String noncestr = data.getString("noncestr");
                    final String partnerId = data.getString("partnerid");
                    final String prepayId = data.getString("prepayid");
                    final String sign = data.getString("sign");
                    final String timestamp = data.getString("timestamp");
                    // Read last, so if only outtradeno is missing, the catch block logs the order
                    // number left from an earlier payment.
                    PayManager.outTradeNo = data.getString("outtradeno");

                    // 订单生成, 回调方法
                    if (PayManager.payCallback != null) {
                        PayManager.payCallback.orderCreated(PayManager.outTradeNo);
                    }

                    // 构建待支付请求
                    final PayReq req = new PayReq();
                    req.appId = appid;
                    req.partnerId = partnerId;
                    req.prepayId = prepayId;
                    req.nonceStr = noncestr;
                    req.timeStamp = timestamp;
                    req.packageValue = "Sign=WXPay";
                    req.sign = sign;

                    // A null or empty order number is reported as failure "failed" without
                    // sending. Otherwise, a false return from sendReq is reported as -1.
                    if (PayManager.outTradeNo != null && !PayManager.outTradeNo.equals("")) {
                        if (!App.wxApi.sendReq(req)) {
                            PayManager.payCallback.failed("-1", "wechat client is not installed.");
                        }
                    } else {
                        PayManager.payCallback.failed("failed", "order number is null.");
                    }
                } catch (JSONException jex) {
                    Log.e("JSONException", jex.toString() + "...outtradeno..." + PayManager.outTradeNo);
                    if (PayManager.payCallback != null) {
                        PayManager.payCallback.failed("-1000", jex.toString());
                    }
                }
                break;
            case PayManager.MSG_PAY_RESULT: // 支付结果
                // message.obj must be a Map. Any other object type throws ClassCastException at
                // this cast.
                @SuppressWarnings("unchecked") PayResult result = new PayResult((Map<String, String>) message.obj);
                String resultStatus = result.getResultStatus();
                String resultInfo = result.getMemo();
                // Only status "9000" counts as success and passes getResult() on. Any other
                // status, including null, passes the status and the memo to failed.
                if (TextUtils.equals(resultStatus, "9000")) {
                    PayManager.payCallback.succeed(result.getResult());
                } else {
                    PayManager.payCallback.failed(resultStatus, resultInfo);
                }
                break;
        }
    }
}
