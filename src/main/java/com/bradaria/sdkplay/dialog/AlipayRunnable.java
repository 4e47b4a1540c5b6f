/*
 * Runs the Alipay payment on a worker thread and passes the result map to the PayDialog's handler
 * as message 1000, which PayHandler reads.
 */
package com.bradaria.sdkplay.dialog;

import android.app.Activity;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

final class AlipayRunnable implements Runnable {
    private AlipayCallback owner;
    private String orderInfo;
    private String outTradeNo;

    AlipayRunnable(AlipayCallback owner, String orderInfo, String outTradeNo) {
        this.owner = owner;
        this.orderInfo = orderInfo;
        this.outTradeNo = outTradeNo;
    }

    @Override
    public final void run() {
        // The dialog's context is cast to Activity, so the PayDialog must have been built from an
        // Activity.
        PayTask alipay = new PayTask((Activity) owner.activity.context);
        Map<String, String> payResult = alipay.payV2(orderInfo, true);
        // The trade number is added to the result map so the handler side still has it.
        payResult.put("outtradeno", outTradeNo);
        Message message = new Message();
        message.what = 1000;
        message.obj = payResult;
        owner.activity.handler.sendMessage(message);
    }
}
