/*
 * Sends a bulletin query through AccountApi, wrapping the caller's Callback in a
 * ForwardingCallback so that replies reach it.
 */
package com.bradaria.sdkplay.account2;

import com.bradaria.sdkplay.account.AccountApi;
import com.bradaria.sdkplay.open.api.callback.Callback;

/**
 * 通用网络请求
 */
public final class CallbackRequests {

    public static void queryBulletin(boolean force, Callback callback) {
        AccountApi.queryBulletin(force, new ForwardingCallback(callback));
    }

}
