/*
 * Drives the helper calls that answer with raw JSON through a Callback and need no SDK screens,
 * plus the game activity's UMeng analytics bridge. call wraps any request, records the first
 * answer as either the JSONObject or a "failed code message" string, and polls until it is set; ok
 * fails the test on anything but JSON. Tests run sdkInit first and then chain account, cloud,
 * mall, rank and reward calls, each depending on state the earlier ones left on the server. The
 * UMeng test calls every bridge method, pauses the activity to end the session, and reads the
 * record UMeng logs.
 */
package com.bradaria.sdkplay.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bradaria.sdkplay.App;
import com.bradaria.sdkplay.SdkTestBase;
import com.bradaria.sdkplay.account.TokenManager;
import com.bradaria.sdkplay.config.SdkConfig;
import com.bradaria.sdkplay.open.api.IceSdkHelper;
import com.bradaria.sdkplay.open.api.LoginPayHelper;
import com.bradaria.sdkplay.open.api.WeakNetworkHelper;
import com.bradaria.sdkplay.open.api.callback.Callback;
import com.bradaria.sdkplay.util.ResourceUtil;

import org.cocos2dx.Zhenxiaohuan.AppActivity;
import org.cocos2dx.Zhenxiaohuan.UMengBridge;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.function.Consumer;

/**
 * The calls a game makes without the SDK's screens, and the game's analytics bridge.
 */
public class HeadlessHelpersTest extends SdkTestBase {

	/** Sends one call and waits for its answer: the reply object, or "failed code message". */
	private static Object call(Consumer<Callback> request) {
		// A one-element array gives the anonymous callback somewhere to write the answer that the
		// method returns.
		Object[] answer = new Object[1];
		request.accept(new Callback() {
			public void succeed(JSONObject result) { answer[0] = result; }
			public void failed(String code, String message) { answer[0] = "failed " + code + " " + message; }
		});
		await(() -> answer[0] != null);
		return answer[0];
	}

	private static JSONObject ok(Consumer<Callback> request) {
		Object answer = call(request);
		// Any non-JSON answer is the failure string, which becomes the assertion message.
		if (!(answer instanceof JSONObject)) {
			fail(String.valueOf(answer));
		}
		return (JSONObject) answer;
	}

	private void sdkInit() {
		// Init is treated as finished once TokenManager holds a non-empty token.
		IceSdkHelper.sdkInit(app, "test_app", "test_secret", server.url(), "test_channel", "game1", "1.0.0");
		await(() -> !TokenManager.getToken().equals(""));
	}

	@Test
	public void sdkInitSetsUpTheSdkAndRejectsANullApp() {
		// A null application is refused with IllegalArgumentException before anything is set, so
		// serverUrl is still "".
		try {
			IceSdkHelper.sdkInit(null, "a", "b", "c", "d", "e", "f");
			fail();
		} catch (IllegalArgumentException expected) {
			assertEquals("", App.serverUrl);
		}
		sdkInit();
		assertEquals(server.url(), App.serverUrl);
		assertEquals("test_app", SdkConfig.clientId);
		assertTrue(App.wxApi != null);
	}

	@Test
	public void accountCallsReachTheServer() throws Exception {
		sdkInit();
		String name = unique("helper");
		ok(cb -> LoginPayHelper.ordinalRegister(name, "secret123", name + "@mail.test", cb));
		JSONObject user = ok(cb -> LoginPayHelper.login(name, "secret123", cb));
		String userId = user.getString("user_id");
		assertEquals(name, user.getString("username"));
		// A wrong password answers with code 400.
		assertTrue(String.valueOf(call(cb -> LoginPayHelper.login(name, "wrong-password", cb))).startsWith("failed 400"));

		assertTrue(ok(LoginPayHelper::touristLogin).getString("username").startsWith("guest"));
		// Unique tourist login gives the same user id on each call, unlike touristLogin, whose
		// username only has to start with "guest".
		String unique = ok(LoginPayHelper::uniqueTouristLogin).getString("user_id");
		assertEquals(unique, ok(LoginPayHelper::uniqueTouristLogin).getString("user_id"));

		// Builds an eleven-digit number while nanoTime is non-negative: a remainder of 12345678
		// gives 135 followed by 22345678.
		String phone = "135" + (10000000 + (int) (System.nanoTime() % 90000000));
		assertEquals(6, ok(cb -> LoginPayHelper.requestVerifyCode("+86", phone, cb)).getString("captcha").length());
		// The chain binds the phone and email, resets the password to resetpass1, then changes it
		// to finalpass1, so the phone login below only works if every step reached the server.
		ok(cb -> LoginPayHelper.bindPhone(userId, phone, "phonepass1", cb));
		ok(cb -> LoginPayHelper.bindEmail(userId, name + "@mail.test", "phonepass1", cb));
		ok(cb -> LoginPayHelper.resetPhone(name, phone, "resetpass1", cb));
		ok(cb -> LoginPayHelper.resetEmail(name + "@mail.test", cb));
		ok(cb -> LoginPayHelper.modifyPas(userId, "resetpass1", "finalpass1", cb));
		assertEquals(userId, ok(cb -> LoginPayHelper.login(phone, "finalpass1", cb)).getString("user_id"));
		ok(cb -> LoginPayHelper.modifyUserInfo(userId, "冰娃", null, null, null, cb));
		assertEquals("冰娃", server.nickname(name));

		// A second number registered by phone is already taken, so binding it to the first user
		// fails with 100020.
		String other = "134" + (10000000 + (int) (System.nanoTime() % 90000000));
		ok(cb -> LoginPayHelper.phoneRegister(other, "otherpass1", cb));
		assertTrue(String.valueOf(call(cb -> LoginPayHelper.bindPhone(userId, other, "x1234567", cb))).startsWith("failed 100020"));
		long time = ok(LoginPayHelper::getServerTime).getLong("currentTime");
		// The server's time must be within a minute of the local clock.
		assertTrue(Math.abs(time - System.currentTimeMillis()) < 60000);
		// Page events give no callback, so the test waits until the server's log shows the event.
		LoginPayHelper.pageEvent(userId, "helper_page", "助手页面");
		await(() -> hasEvent("helper_page"));
	}

	@Test
	public void weakNetworkCallsAnswerFromTheServer() throws Exception {
		sdkInit();
		String name = unique("weak");
		register(name, "secret123", "");
		String userId = ok(cb -> LoginPayHelper.login(name, "secret123", cb)).getString("user_id");

		// The weak-network calls take the user id directly instead of using a logged-in session.
		ok(cb -> WeakNetworkHelper.createCloudArchive(userId, "存档-1", cb));
		assertEquals("存档-1", ok(cb -> WeakNetworkHelper.getCloudArchive(userId, cb)).getString("data_packet"));
		assertEquals(2, ok(WeakNetworkHelper::getMalls).getJSONArray("malls").length());
		assertEquals("g2", ok(cb -> WeakNetworkHelper.getGoods("m1", cb)).getJSONArray("goods").getJSONObject(1).getString("id"));
		assertEquals("potion", ok(cb -> WeakNetworkHelper.getGoodsProps("g1", cb)).getJSONArray("props").getJSONObject(0).getString("id"));
		assertEquals(2, ok(cb -> WeakNetworkHelper.getNoticeContent(true, cb)).getJSONArray("notices").length());

		String board = unique("weakboard");
		ok(cb -> WeakNetworkHelper.submitUserScore(userId, board, 42.5f, cb));
		assertEquals("42.5", ok(cb -> WeakNetworkHelper.getRankList(board, 1, 10, "desc", cb))
				.getJSONArray("ranklist").getJSONObject(0).getString("score"));
		assertEquals(1, ok(cb -> WeakNetworkHelper.getUserRank(userId, board, board, cb)).getInt("rank_index"));

		assertEquals(2, ok(cb -> WeakNetworkHelper.requestRewardList(userId, cb)).getJSONArray("rewards").length());
		assertEquals("r200", ok(cb -> WeakNetworkHelper.checkNewReward(true, userId, cb))
				.getJSONArray("rewards").getJSONObject(0).getString("reward_id"));
		// The first claim of r200 gives props with a count of 50, a second claim fails with
		// 100301, and the reward list shrinks from two rewards to one.
		assertEquals(50, ok(cb -> WeakNetworkHelper.gainReward(userId, "r200", cb)).getJSONArray("props").getJSONObject(0).getInt("count"));
		assertTrue(String.valueOf(call(cb -> WeakNetworkHelper.gainReward(userId, "r200", cb))).startsWith("failed 100301"));
		assertEquals(1, ok(cb -> WeakNetworkHelper.requestRewardList(userId, cb)).getJSONArray("rewards").length());
		assertEquals("http://127.0.0.1/almanac/today.html", ok(cb -> WeakNetworkHelper.queryAlmanac("today", cb)).getString("almanac_url"));
		assertEquals(500, ok(cb -> WeakNetworkHelper.giftExchange(userId, "BRADARIA2026", cb)).getJSONArray("gifts").getJSONObject(0).getInt("count"));
	}

	@Test
	public void umengBridgeReachesUMGameAgentWithTheStartsActivity() {
		// setup runs the activity through its start-up lifecycle, which sets sActivity to this
		// instance.
		ActivityController<AppActivity> started = Robolectric.buildActivity(AppActivity.class).setup();
		AppActivity game = started.get();
		assertTrue(AppActivity.sActivity == game);
		UMengBridge.recharge(6f, 60f, 1);
		UMengBridge.buy("potion", 2, 3f);
		UMengBridge.use("potion", 1, 3f);
		UMengBridge.beginLogPageView("main");
		UMengBridge.endLogPageView("main");
		UMengBridge.login("player_one");
		UMengBridge.logout();
		UMengBridge.unlockGodness("unlock", "story");
		UMengBridge.finishGuide("guide", "first");
		UMengBridge.umMarkFirstTimeEnterGame("enter", "step1");
		UMengBridge.eventCalc0("calc", 1);
		UMengBridge.eventCalc1("calc", "k", "v", 2);
		UMengBridge.eventCalc2("calc", "k1", "v1", "k2", "v2", 3);
		UMengBridge.eventCount1("count", "k", "v");
		UMengBridge.eventCount2("count", "k1", "v1", "k2", "v2");
		UMengBridge.lgGameEnter("enter", "story");
		UMengBridge.lgGameOver("over", "story");
		UMengBridge.startLevel("1");
		UMengBridge.finishLevel("1");
		UMengBridge.failLevel("2");
		UMengBridge.bonusDaoju("potion", 1, 3f, 1);
		UMengBridge.bonusCoin(10f, 1);
		// Pausing ends the UMeng session, which is when it logs the record it would send.
		started.pause();
		// When the session ends UMeng logs its record (it can't send it here): the game's key and
		// channel, the purchase and payment, the custom event and the signed-in player.
		String key = game.getString(ResourceUtil.getStringId(game, "bradaria_umeng_app_key"));
		String[] parts = {"\"appkey\":\"" + key + "\"", "\"channel\":\"bradaria\"", "\"id\":\"buy\"",
				"\"id\":\"pay\"", "\"id\":\"unlock\"", "\"puid\":\"player_one\""};
		// The log is rebuilt on every poll, and the wait ends only when every expected part is
		// present.
		await(() -> java.util.Arrays.stream(parts).allMatch(umengLog()::contains));
		assertTrue(umengLog(), !umengLog().contains("Appkey is missing"));
	}

	private static String umengLog() {
		StringBuilder log = new StringBuilder();
		// Only messages under the MobclickAgent tag are joined, one per line.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
			log.append(item.msg).append('\n');
		}
		return log.toString();
	}
}
