/*
 * Payment callback without a UI; BaseWXPayEntryActivity calls succeed with PayManager.outTradeNo
 * after a WeChat payment.
 */
package com.bradaria.sdkplay.open.api.callback;

/**
 * 无界面支付的回调；orderCreated 在服务器生成订单后调用。
 */
public interface PayCallback {
	void orderCreated(String outTradeNo);

	void succeed(String result);

	void failed(String errcode, String message);
}
