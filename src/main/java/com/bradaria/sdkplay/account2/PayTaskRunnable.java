/*
 * Calls PayTask.payV2 with the owner's activity; that call returns only when the payment flow
 * ends, so this runs off the main thread. The result map is then tagged with the trade number
 * under outtradeno before it is posted.
 */
package com.bradaria.sdkplay.account2;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Runs one payV2 call and posts the result map to PayManager.handler as message MSG_PAY_RESULT.
 */
final class PayTaskRunnable implements Runnable {

	private PayOrderListener owner;
	private String orderInfo;
	private String outTradeNo;

	PayTaskRunnable(PayOrderListener listener, String payInfo, String outTradeNo) {
		owner = listener;
		orderInfo = payInfo;
		this.outTradeNo=outTradeNo;
	}

	@Override
	public final void run() {
		PayTask paytask = new PayTask(owner.activity);
		Map<String, String> result = paytask.payV2(orderInfo, true);
		result.put("outtradeno",outTradeNo);
		Message msg = new Message();
		msg.what = PayManager.MSG_PAY_RESULT;
		msg.obj = result;
		PayManager.handler.sendMessage(msg);
	}
}
