package com.bradaria.sdkplay.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bradaria.sdkplay.SdkTestBase;
import com.bradaria.sdkplay.account.AccountManager;
import com.bradaria.sdkplay.activity.LoginActivity;
import com.bradaria.sdkplay.activity.QQLoginActivity;
import com.bradaria.sdkplay.open.api.LoginPayHelper;
import com.bradaria.sdkplay.open.api.callback.Callback;
import com.bradaria.sdkplay.open.usual.ICESDK;
import com.bradaria.sdkplay.open.usual.info.ThirdPart;
import com.bradaria.sdkplay.util.ResourceUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.cocos2dx.Zhenxiaohuan.wxapi.WXEntryActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * QQ login through the QQ stand-in, WeChat login through the real WeChat SDK without its app.
 */
public class ThirdPartLoginTest extends SdkTestBase {

	/** What an open.api Callback heard. */
	static final class Heard implements Callback {
		JSONObject result;
		String code, message;

		public void succeed(JSONObject result) { this.result = result; }
		public void failed(String code, String message) { this.code = code; this.message = message; }
		boolean done() { return result != null || code != null; }
	}

	@Test
	public void qqButtonLogsInAndTheNextDoLoginReusesIt() {
		init(false);
		Outcome outcome = new Outcome();
		ICESDK.doLogin(host, outcome);
		Activity login = launchNext(host);
		click(view(login, "btn_qq_login"));
		await(() -> outcome.kind != null);
		assertEquals("succeed", outcome.kind);
		assertTrue(outcome.user.getUserName().startsWith("qq_"));
		assertTrue(ThirdPart.isThirdPartLogin());

		Outcome again = new Outcome();
		ICESDK.doLogin(host, again);
		await(() -> again.kind != null);
		assertNull(nextStarted(host));
		assertEquals(outcome.user.getUserId(), again.user.getUserId());
	}

	@Test
	public void qqLoginHelperAnswersItsCallbackAndFinishes() {
		init(false);
		Heard heard = new Heard();
		LoginPayHelper.qqLogin(host, heard);
		Activity qq = launchNext(host);
		assertTrue(qq instanceof QQLoginActivity);
		await(heard::done);
		assertTrue(heard.result.optJSONObject("user").optString("username").startsWith("qq_"));
		assertTrue(qq.isFinishing());
	}

	@Test
	public void wechatWithoutItsAppPromptsOrFails() {
		init(false);
		Activity login = launch(LoginActivity.class, null);
		click(view(login, "btn_wechat_login"));
		assertEquals(app.getString(ResourceUtil.getStringId(app, "bradaria_prompt_no_wechat_app")),
				ShadowToast.getTextOfLatestToast());
		Heard heard = new Heard();
		LoginPayHelper.wechatLogin(heard);
		assertEquals("-1", heard.code);
	}

	@Test
	public void wechatAnswerLogsInFromTheLoginScreen() {
		init(false);
		Outcome outcome = new Outcome();
		AccountManager.loginCallback = outcome;
		launch(LoginActivity.class, null);
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
		SendAuth.Resp resp = new SendAuth.Resp();
		resp.errCode = 0;
		resp.code = unique("wxcode");
		entry.onResp(resp);
		assertTrue(entry.isFinishing());
		await(() -> outcome.kind != null);
		assertEquals("succeed", outcome.kind);
		assertEquals("weixin_" + resp.code, outcome.user.getUserName());
		assertEquals(ThirdPart.Type.WECHAT, ThirdPart.getThirdPartType());
	}
}
