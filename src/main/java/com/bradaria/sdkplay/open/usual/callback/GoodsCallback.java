/*
 * Goods list result with a status code, or an error code and message.
 */
package com.bradaria.sdkplay.open.usual.callback;

import com.bradaria.sdkplay.open.usual.info.GoodsInfo;

import java.util.ArrayList;

/**
 * 商品列表回调。
 */
public interface GoodsCallback {
	void succeed(String code, ArrayList<GoodsInfo> list);

	void failed(String errcode, String message);
}
