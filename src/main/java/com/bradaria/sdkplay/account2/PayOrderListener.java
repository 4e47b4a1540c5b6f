/*
 * Handles the reply to the order request made by PayManager.pay. Failures and lost connections go
 * to the shared payCallback, with -1001 used for no network. A successful reply must carry
 * orderInfo and outtradeno. After reporting the new order number, it starts PayTaskRunnable on a
 * new thread with this listener, so that step stays off the calling thread.
 */
package com.bradaria.sdkplay.account2;

import android.app.Activity;
import android.util.Log;

import com.bradaria.sdkplay.account.ResponseCallback;
import com.bradaria.sdkplay.config.Strings;

import org.json.JSONException;
import org.json.JSONObject;

final class PayOrderListener implements ResponseCallback {

    final Activity activity;

    PayOrderListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailed(String code, String message) {
        if (PayManager.payCallback != null) {
            PayManager.payCallback.failed(code, message);
        }
    }

    @Override
    public final void onNetworkDisconnect() {
        if (PayManager.payCallback != null) {
            PayManager.payCallback.failed("-1001", Strings.networkUnavailable);
        }
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onSucc(JSONObject response) {
        try {
            // A missing key throws JSONException, which is reported as -1000 before orderCreated
            // is called and before any thread starts.
            final String orderInfo = response.getString("orderInfo");
            final String outTradeNo = response.getString("outtradeno");

            // 订单生成, 回调方法
            if (PayManager.payCallback != null) {
                PayManager.payCallback.orderCreated(outTradeNo);
            }

            // 开启支付线程
            Runnable payRunnable = new PayTaskRunnable(this, orderInfo, outTradeNo);
            Thread payThread = new Thread(payRunnable);
            payThread.start();

        } catch (JSONException e) {
            Log.e("Pay Vo", e.toString());
            if (PayManager.payCallback != null) {
                PayManager.payCallback.failed("-1000", e.toString());
            }
        }
    }
}
