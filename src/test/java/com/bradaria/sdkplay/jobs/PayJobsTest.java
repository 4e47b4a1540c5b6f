/*
 * Pays through the pay dialog opened by ICESDK.doPay and through the LoginPayHelper calls, and
 * feeds WeChat results in through WXPayEntryActivity. Paid implements both PayCallback interfaces
 * so one recorder serves the dialog and the helper, keeping its own list for each payment. Alipay
 * and WeChat don't complete here, so the tests check that an order id starting with "T" is
 * reported first and a failed answer follows. The order queries then list those orders as unpaid,
 * and the last test checks that page events reach the server.
 */
package com.bradaria.sdkplay.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradaria.sdkplay.SdkTestBase;
import com.bradaria.sdkplay.activity.LoginActivity;
import com.bradaria.sdkplay.config.Strings;
import com.bradaria.sdkplay.open.api.LoginPayHelper;
import com.bradaria.sdkplay.open.usual.ICESDK;
import com.bradaria.sdkplay.open.usual.callback.IIceQueryPaid;
import com.bradaria.sdkplay.open.usual.callback.PayCallback;
import com.bradaria.sdkplay.open.usual.info.OrderInfo;
import com.bradaria.sdkplay.util.ResourceUtil;
import com.bradaria.sdkplay.util.UserStore;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.cocos2dx.Zhenxiaohuan.wxapi.WXPayEntryActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Payment through the pay dialog and the headless helper; Alipay and WeChat answer unpaid here.
 */
public class PayJobsTest extends SdkTestBase {

	/** What a PayCallback of either kind heard, in order. */
	static final class Paid implements PayCallback, com.bradaria.sdkplay.open.api.callback.PayCallback {
		/**
		 * Each Paid keeps its own list, so two payments in one test don't mix answers.
		 */
		final List<String> heard = new ArrayList<>();

		/**
		 * Both succeed forms write the same text, so assertions hold for the dialog and for the
		 * helper.
		 */
		public void succeed(String code, String result) { heard.add("succeed " + result); }
		public void succeed(String result) { heard.add("succeed " + result); }
		public void failed(String code, String message) { heard.add("failed " + code + " " + message); }
		public void canceled(String code, String message) { heard.add("canceled"); }
		public void orderCreated(String outTradeNo) { heard.add("order " + outTradeNo); }
		String last() { return heard.isEmpty() ? "" : heard.get(heard.size() - 1); }
	}

	private Dialog payDialog(Paid paid) {
		ICESDK.doPay(host, "prop1", "金币礼包", "6元", "6", paid);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void payDialogShowsTheItemAndReportsItsClose() {
		init(true);
		Paid notLoggedIn = new Paid();
		ICESDK.doPay(host, "prop1", "金币礼包", "6元", "6", notLoggedIn);
		// With init(true) the pay call fails at once, with the code "failed" and the not-logged-in
		// text, hence the doubled word.
		assertEquals("failed failed " + Strings.userNotLogin, notLoggedIn.last());
		init(false);
		Paid paid = new Paid();
		Dialog dialog = payDialog(paid);
		assertEquals("金币礼包", ((TextView) dialog.findViewById(ResourceUtil.getId(app, "itemName"))).getText().toString());
		assertEquals("6元", ((TextView) dialog.findViewById(ResourceUtil.getId(app, "itemPrice"))).getText().toString());
		// The cost "6" is shown with the currency sign and two decimals.
		assertEquals("¥6.00", ((TextView) dialog.findViewById(ResourceUtil.getId(app, "pay_cost"))).getText().toString());
		assertNotNull(((ImageView) dialog.findViewById(ResourceUtil.getId(app, "iv_pay_icon"))).getDrawable());
		// Closing the dialog reports a cancel and dismisses it.
		click(dialog.findViewById(ResourceUtil.getId(app, "close")));
		assertEquals("canceled", paid.last());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void alipayMakesTheOrderAndReportsTheUnpaidAnswer() {
		init(false);
		Paid paid = new Paid();
		Dialog dialog = payDialog(paid);
		click(dialog.findViewById(ResourceUtil.getId(app, "alipayBtn")));
		await(() -> paid.last().startsWith("failed"));
		// The first entry is the created order, before any payment answer.
		assertTrue(paid.heard.get(0), paid.heard.get(0).startsWith("order T"));
		// The answer must not carry Alipay's success code 9000.
		assertFalse(paid.last().startsWith("failed 9000"));
	}

	@Test
	public void wechatPayPromptsWithoutItsAppAndTakesItsAnswer() {
		init(false);
		Paid paid = new Paid();
		Dialog dialog = payDialog(paid);
		// Without the WeChat app the click only shows a toast, yet the callback still receives the
		// results the entry activity passes on below.
		click(dialog.findViewById(ResourceUtil.getId(app, "wechatBtn")));
		assertEquals(app.getString(ResourceUtil.getStringId(app, "bradaria_prompt_no_wechat_app")),
				ShadowToast.getTextOfLatestToast());
		WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
		PayResp resp = new PayResp();
		// Code -2 is reported as a cancel and code 0 as a success, and a second entry activity
		// still reaches the same callback.
		resp.errCode = -2;
		entry.onResp(resp);
		assertEquals("canceled", paid.last());
		resp.errCode = 0;
		Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(resp);
		assertTrue(paid.last().startsWith("succeed"));
		// The entry activity finishes itself after handling a result.
		assertTrue(entry.isFinishing());
	}

	@Test
	public void helperPaymentsMakeOrdersThatTheQueriesList() throws Exception {
		init(false);
		String name = unique("payer");
		register(name, "secret123", "");
		String userId = loginAs(name, "secret123").user.getUserId();
		Paid alipay = new Paid();
		LoginPayHelper.payByAlipay(host, userId, "prop1", alipay);
		await(() -> alipay.last().startsWith("failed"));
		Paid wechat = new Paid();
		LoginPayHelper.payByWechat(userId, "prop2", wechat);
		await(() -> wechat.last().startsWith("failed"));
		// The order id with its "order " tag removed, used by the queries below.
		String alipayOrder = alipay.heard.get(0).substring("order ".length());
		assertTrue(wechat.heard.get(0).startsWith("order T"));

		final List<ArrayList<String>> orders = new ArrayList<>();
		ICESDK.queryOrders(new com.bradaria.sdkplay.open.usual.callback.QueryOrderCallback() {
			public void succeed(ArrayList<String> list) { orders.add(list); }
			public void failed(String code, String message) { }
		});
		await(() -> !orders.isEmpty());
		// Both helper payments made orders, so the user's order list has two.
		assertEquals(2, orders.get(0).size());
		assertTrue(orders.get(0).contains(alipayOrder));
		final List<OrderInfo> paidInfo = new ArrayList<>();
		ICESDK.queryPaid(alipayOrder, new IIceQueryPaid() {
			// The method name is spelled the way IIceQueryPaid declares it.
			public void secceed(OrderInfo info) { paidInfo.add(info); }
			public void failed(String code, String message) { }
		});
		await(() -> !paidInfo.isEmpty());
		assertEquals(alipayOrder, paidInfo.get(0).getOuttradeno());
		// The order exists but is not paid, since Alipay never completed it.
		assertFalse(paidInfo.get(0).isPaid());

		// The raw-JSON helpers are checked with ThirdPartLoginTest's recorder, whose result is
		// read once done reports true.
		ThirdPartLoginTest.Heard list = new ThirdPartLoginTest.Heard();
		LoginPayHelper.queryOrders(userId, list);
		await(list::done);
		assertEquals(2, list.result.getJSONArray("orders").length());
		ThirdPartLoginTest.Heard one = new ThirdPartLoginTest.Heard();
		LoginPayHelper.queryPaid(alipayOrder, one);
		await(one::done);
		assertEquals(0, one.result.getInt("paid"));
	}

	@Test
	public void pageEventsReachTheServersLog() {
		init(false);
		ICESDK.pageEvent("game_page", "游戏页面");
		// Opening the login screen sends its own page event, so the wait covers the event sent
		// from the game and the one from the SDK.
		launch(LoginActivity.class, null);
		await(() -> hasEvent("game_page") && hasEvent("ice_sdk_normallogin"));
	}
}
