/*
 * Payment outcome; BaseWXPayEntryActivity reports succeed with the dialog's order id, canceled
 * when the user cancels, and failed otherwise.
 */
package com.bradaria.sdkplay.open.usual.callback;

/**
 * 支付结果回调；orderCreated 在服务器生成订单后、支付开始前调用。
 */
public interface PayCallback {
	void succeed(String code, String result);

	void canceled(String code, String message);

	void orderCreated(String outTradeNo);

	void failed(String errcode, String message);
}
