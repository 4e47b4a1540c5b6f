/*
 * Receives the server's reply to an Alipay order request made for a PayDialog. On success it
 * closes the loading dialog, reads the order string and trade number, reports the created order,
 * and starts a thread that runs AlipayRunnable. On failure, a malformed reply or a lost network,
 * it closes the loading dialog and reports failed through payCallback instead.
 */
package com.bradaria.sdkplay.dialog;

import android.util.Log;

import com.bradaria.sdkplay.account.ResponseCallback;
import com.bradaria.sdkplay.config.Strings;

import org.json.JSONException;
import org.json.JSONObject;

final class AlipayCallback implements ResponseCallback {
    /**
     * Package-visible so AlipayRunnable can reach the dialog's context and handler.
     */
    final PayDialog activity;

    AlipayCallback(PayDialog activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onSucc(JSONObject data) {
        DialogManager.dismissDialog();
        try {
            String info = data.getString("orderInfo");
            String outTradeNo = data.getString("outtradeno");
            //支付回调中处理订单
            if (activity.payCallback != null) {
                // The order is reported as created before payment starts, so the caller has the
                // trade number even if the payment later fails.
                activity.payCallback.orderCreated(outTradeNo);
            }
            // A separate thread is used because payV2 returns only once the payment flow has
            // produced its result.
            new Thread(new AlipayRunnable(this, info, outTradeNo)).start();
        } catch (JSONException je) {
            // A missing orderInfo or outtradeno lands here and is reported with code -1000; no
            // payment thread is started.
            Log.e("TAG_PAY_ALIPAY", je.toString());
            if (activity.payCallback != null) {
                activity.payCallback.failed("-1000", je.toString());
            }
        }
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
