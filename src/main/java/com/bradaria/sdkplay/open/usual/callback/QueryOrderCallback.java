/*
 * The current user's orders as a list of order numbers, or an error code and message.
 */
package com.bradaria.sdkplay.open.usual.callback;

import java.util.ArrayList;

/**
 * 订单列表回调：当前用户的订单号。
 */
public interface QueryOrderCallback {
	void succeed(ArrayList<String> orders);

	void failed(String errcode, String message);
}
