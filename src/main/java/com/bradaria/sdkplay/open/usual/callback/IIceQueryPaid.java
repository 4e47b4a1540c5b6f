/*
 * Paid order lookup: secceed receives the order info, failed gets an error code and message.
 */
package com.bradaria.sdkplay.open.usual.callback;

import com.bradaria.sdkplay.open.usual.info.OrderInfo;

/**
 * 订单支付状态查询回调。
 */
public interface IIceQueryPaid {
	void secceed(OrderInfo orderInfo);

	void failed(String errcode, String message);
}
