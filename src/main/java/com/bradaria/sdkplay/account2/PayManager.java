/*
 * Starts payments and order queries, building RequestParams with the current token and client id
 * and handing them to AccountApi. There are two payment paths. pay sends an order request whose
 * reply goes to PayOrderListener, and payWithoutActivity sends a different order request answered
 * through MessageCallback. The main-thread handler decodes order and result messages in
 * PayHandler. Both paths store the caller's PayCallback in the static payCallback, so a new
 * payment replaces the callback of one still in flight. queryOrder and fetchUserOrders take their
 * own Callback per request and share no state.
 */
package com.bradaria.sdkplay.account2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bradaria.sdkplay.App;
import com.bradaria.sdkplay.account.AccountApi;
import com.bradaria.sdkplay.account.TokenManager;
import com.bradaria.sdkplay.config.SdkConfig;
import com.bradaria.sdkplay.open.api.callback.Callback;
import com.bradaria.sdkplay.open.api.callback.PayCallback;
import com.bradaria.sdkplay.util.ChannelUtils;
import com.loopj.android.http.RequestParams;

/**
 * 支付相关业务流程
 */
public final class PayManager {

    /**
     * Written by pay and payWithoutActivity, and read by PayHandler and PayOrderListener. It holds
     * the most recent payer's callback.
     */
    public static PayCallback payCallback;
    /**
     * Set by PayHandler when it parses a MSG_ORDER_CREATED message.
     */
    public static String outTradeNo; // 本次支付订单号
    private static final String LOG_TAG = "Pay Vo";

    /**
     * Message what codes handled by PayHandler. MSG_PAY_RESULT carries a Map of strings and
     * MSG_ORDER_CREATED carries a JSONObject.
     */
    static final int MSG_PAY_RESULT = 4096;
    static final int MSG_ORDER_CREATED = 4097;

    /**
     * Bound to the main looper, so handleMessage and every payCallback call it makes run on the UI
     * thread, whichever thread posts the message.
     */
    static Handler handler = new PayHandler(Looper.getMainLooper());

    /**
     * 创建订单并在支付线程中发起支付
     *
     * @param activity 当前Activity实例
     * @param userId   当前用户ID
     * @param propId   道具ID
     */
    public static void pay(Activity activity, String userId, String propId, PayCallback paycallback) {
        // A null callback is rejected before any state changes, so the previous payCallback stays
        // in place.
        if (paycallback == null) {
            throw new IllegalArgumentException("callback is null.");
        }
        payCallback = paycallback;
        RequestParams params = new RequestParams();
        params.put("channel", ChannelUtils.getChannel(App.getApplication()));
        params.put("access_token", TokenManager.getToken());
        params.put("client_id", SdkConfig.clientId);
        params.put("user_id", userId);
        params.put("prop_id", propId);
        // PayOrderListener keeps the activity and, on success, runs PayTaskRunnable on a new
        // thread.
        AccountApi.createAlipayOrder(params, new PayOrderListener(activity));
    }

    /**
     * 查询指定订单的支付情况
     *
     * @param orderNumber 订单号
     */
    public static void queryOrder(String orderNumber, Callback callback) {
        // This callback is passed per request and not stored, so queries do not touch the shared
        // payment callback.
        if (callback == null) {
            throw new IllegalArgumentException("callback is null.");
        }
        RequestParams params = new RequestParams();
        params.put("outtradeno", orderNumber);
        params.put("access_token", TokenManager.getToken());
        AccountApi.queryPaidOrder(params, new OrderQueryCallback(callback));
    }

    /**
     * 创建订单
     *
     * @param userId      当前用户ID
     * @param propId      道具ID
     * @param payCallback 支付回调
     */
    public static void payWithoutActivity(String userId, String propId, PayCallback payCallback) {
        if (payCallback == null) {
            throw new IllegalArgumentException("callback is null.");
        }
        PayManager.payCallback = payCallback;
        RequestParams params = new RequestParams();
        params.put("channel", ChannelUtils.getChannel(App.getApplication()));
        params.put("access_token", TokenManager.getToken());
        params.put("client_id", SdkConfig.clientId);
        params.put("user_id", userId);
        params.put("prop_id", propId);
        // Unlike pay, no Activity is kept; the order reply goes to MessageCallback.
        AccountApi.createWechatPayOrder(params, new MessageCallback());
    }

    /**
     * 用户订单请求
     *
     * @param userId 当前用户ID
     */
    public static void fetchUserOrders(String userId, Callback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback is null.");
        }
        RequestParams params = new RequestParams();
        params.put("access_token", TokenManager.getToken());
        params.put("client_id", SdkConfig.clientId);
        params.put("user_id", userId);
        // Sends the same token and client id as the payment paths, but no channel or prop id.
        AccountApi.searchOrder(params, new OrderHistoryCallback(callback));
    }

}
