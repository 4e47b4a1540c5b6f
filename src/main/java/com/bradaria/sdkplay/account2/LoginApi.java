package com.bradaria.sdkplay.account2;

import com.bradaria.sdkplay.account.AccountApi;
import com.bradaria.sdkplay.config.SdkConfig;
import com.bradaria.sdkplay.open.api.callback.Callback;

/**
 * 登录接口。
 */
public final class LoginApi {

	/**
	 * Uses the same game id and handler as LoginHandler.queryMall; keep the two the same.
	 */
	public static void queryMall(Callback callback) {
		if (callback == null) {
			throw new IllegalArgumentException("callback is null.");
		}
		AccountApi.queryMall(SdkConfig.clientId, new ForwardingCallback(callback));
	}

	/**
	 * Throws on a null callback; the mall id itself is passed on without checks.
	 */
	public static void queryGoods(String mallId, Callback callback) {
		if (callback == null) {
			throw new IllegalArgumentException("callback is null.");
		}
		AccountApi.queryGoods(mallId, new ForwardingCallback(callback));
	}

	/**
	 * The goods id is passed on as given; only the callback is checked.
	 */
	public static void queryGoodsProps(String goodsId, Callback callback) {
		if (callback == null) {
			throw new IllegalArgumentException("callback is null.");
		}
		AccountApi.queryGoodsProps(goodsId, new ForwardingCallback(callback));
	}
}
