/*
 * Receives WeChat's payment result and routes it. When a PayDialog is showing with a callback,
 * that callback hears succeed, canceled or failed. Otherwise PayManager.payCallback hears succeed
 * with PayManager.outTradeNo, or failed. The activity finishes after every reply.
 */
package com.bradaria.sdkplay.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bradaria.sdkplay.App;
import com.bradaria.sdkplay.account2.PayManager;
import com.bradaria.sdkplay.dialog.PayDialog;
import com.bradaria.sdkplay.open.usual.callback.PayCallback;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信支付的应答：微信启动游戏的 wxapi.WXPayEntryActivity（继承本类），带回支付结果。
 * 支付弹窗发起的支付交给弹窗的回调，LoginPayHelper 发起的交给 PayManager 的回调。
 */
public class BaseWXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		App.wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp instanceof PayResp) {
			PayDialog dialog = PayDialog.currentInstance();
			if (dialog != null && dialog.getPayCallback() != null) {
				PayCallback callback = dialog.getPayCallback();
				if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
					// Success reports the dialog's own order id, not the result from WeChat.
					callback.succeed("succeed", dialog.getOrderId());
					// Only success dismisses the dialog; after a cancel or a failure it stays
					// open.
					dialog.dismiss();
				} else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
					callback.canceled("canceled", "wechat pay canceled.");
				} else {
					callback.failed(resp.errCode + "", resp.errStr);
				}
			} else if (PayManager.payCallback != null) {
				if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
					PayManager.payCallback.succeed(PayManager.outTradeNo);
				} else {
					// A cancel is reported through failed here, with the errCode and a fixed
					// message.
					PayManager.payCallback.failed(resp.errCode + "", resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL
							? "wechat pay canceled." : resp.errStr);
				}
			}
		}
		// Finishes whichever route was taken, and also when no callback was found.
		finish();
	}
}
