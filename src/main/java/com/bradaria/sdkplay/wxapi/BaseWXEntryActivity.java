/*
 * Receives WeChat's reply to an authorisation request and routes it. handleIntent runs for the
 * launching intent and for any later one, and calls onResp with the result. A live, unfinished
 * LoginActivity decides the route. Its logins go to AccountManager after the auth code is saved
 * through ThirdPart. Otherwise LoginPayHelper.mCallback gets the result through
 * UserApi.loginWithThirdPart. The activity finishes after every reply.
 */
package com.bradaria.sdkplay.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bradaria.sdkplay.App;
import com.bradaria.sdkplay.account.AccountManager;
import com.bradaria.sdkplay.account2.UserApi;
import com.bradaria.sdkplay.activity.LoginActivity;
import com.bradaria.sdkplay.dialog.DialogManager;
import com.bradaria.sdkplay.open.api.LoginPayHelper;
import com.bradaria.sdkplay.open.usual.info.ThirdPart;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信登录的应答：微信启动游戏的 wxapi.WXEntryActivity（继承本类），带回授权结果。
 * 登录界面发起的登录交给 AccountManager，LoginPayHelper.wechatLogin 发起的交给它的回调。
 */
public class BaseWXEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent() pointing at the latest launch rather than the first.
		setIntent(intent);
		App.wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp instanceof SendAuth.Resp) {
			LoginActivity loginActivity = LoginActivity.getInstance();
			// A LoginActivity that is finishing counts as absent, so its result goes to the helper
			// callback instead.
			boolean fromLoginScreen = loginActivity != null && !loginActivity.isFinishing();
			if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
				String code = ((SendAuth.Resp) resp).code;
				if (fromLoginScreen) {
					ThirdPart.saveThirdPartInfo(ThirdPart.Type.WECHAT, code, true);
					// The code reaches the login only through the saved ThirdPart info, since
					// thirdPartLogin is given empty strings and 0 here.
					AccountManager.thirdPartLogin(ThirdPart.Type.WECHAT, "", "", 0);
				} else if (LoginPayHelper.mCallback != null) {
					UserApi.loginWithThirdPart(com.bradaria.sdkplay.open.api.ThirdPart.Type.WECHAT,
							code, "", "", 0, LoginPayHelper.mCallback);
				}
			} else if (fromLoginScreen) {
				DialogManager.dismissDialog();
				if (AccountManager.loginCallback != null) {
					// A user cancel maps to canceled; any other error maps to failed with WeChat's
					// errStr.
					if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
						AccountManager.loginCallback.canceled(resp.errCode + "", "wechat login canceled.");
					} else {
						AccountManager.loginCallback.failed(resp.errCode + "", resp.errStr);
					}
				}
			} else if (LoginPayHelper.mCallback != null) {
				// This route has no canceled method, so a cancel arrives as failed with the
				// errCode and a fixed message.
				LoginPayHelper.mCallback.failed(resp.errCode + "", resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL
						? "wechat login canceled." : resp.errStr);
			}
		}
		// Finishes for every reply, including ones that are not authorisation replies, so this
		// screen never stays open.
		finish();
	}
}
