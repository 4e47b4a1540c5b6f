/*
 * Runs the game-facing service calls (nickname and profile, gift codes, notices, rewards, mall,
 * ranks, cloud saves and the update dialog) against the local server that SdkTestBase starts,
 * after init and usually a fresh login. Every callback, whatever its interface, is a Heard that
 * appends one tagged line to the shared heard list, and the tests read that list by index or by
 * its last entry. The counts passed to awaitHeard add up over a test, so each new call must be
 * matched by one more expected entry. Dialog tests find views by resource name, click them, then
 * check what the server stored.
 */
package com.bradaria.sdkplay.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bradaria.sdkplay.SdkTestBase;
import com.bradaria.sdkplay.config.Strings;
import com.bradaria.sdkplay.dialog.GameUpdateDialog;
import com.bradaria.sdkplay.dialog.GiftCodeDialog;
import com.bradaria.sdkplay.open.usual.IIceCloudArchive;
import com.bradaria.sdkplay.open.usual.IIceGiftExchange;
import com.bradaria.sdkplay.open.usual.IIceLogin;
import com.bradaria.sdkplay.open.usual.IIceMall;
import com.bradaria.sdkplay.open.usual.IIceNotice;
import com.bradaria.sdkplay.open.usual.IIceRank;
import com.bradaria.sdkplay.open.usual.IIceReward;
import com.bradaria.sdkplay.open.usual.callback.AlmanacCallback;
import com.bradaria.sdkplay.open.usual.callback.BaseCallback;
import com.bradaria.sdkplay.open.usual.callback.GiftCallback;
import com.bradaria.sdkplay.open.usual.callback.GoodsCallback;
import com.bradaria.sdkplay.open.usual.callback.ICheckNewReward;
import com.bradaria.sdkplay.open.usual.callback.IIceModifyNickname;
import com.bradaria.sdkplay.open.usual.callback.IIceModifyUserInfo;
import com.bradaria.sdkplay.open.usual.callback.IIceServerTime;
import com.bradaria.sdkplay.open.usual.callback.IIceUserRangeRank;
import com.bradaria.sdkplay.open.usual.callback.IIceUserRank;
import com.bradaria.sdkplay.open.usual.callback.MallCallback;
import com.bradaria.sdkplay.open.usual.callback.PropCallback;
import com.bradaria.sdkplay.open.usual.callback.RankListCallback;
import com.bradaria.sdkplay.open.usual.callback.RewardCallback;
import com.bradaria.sdkplay.open.usual.info.GameUpdateInfo;
import com.bradaria.sdkplay.open.usual.info.GoodsInfo;
import com.bradaria.sdkplay.open.usual.info.MallInfo;
import com.bradaria.sdkplay.open.usual.info.PropInfo;
import com.bradaria.sdkplay.open.usual.info.RankListInfo;
import com.bradaria.sdkplay.open.usual.info.RewardInfo;
import com.bradaria.sdkplay.util.ResourceUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * The open.usual game services, after init and a login, against the stand-in server.
 */
public class GameServicesTest extends SdkTestBase {

	/** Everything the game's callbacks heard, in order, as text. */
	final List<String> heard = new ArrayList<>();

	/**
	 * One class implements every callback interface so any call can feed the same list; the
	 * succeed overloads differ only by parameter types, and each writes a short tag plus the value
	 * a test compares, such as "nickname 冰娃abc" or "rank 2 65.0".
	 */
	final class Heard implements IIceModifyNickname, IIceModifyUserInfo, GiftCallback, RewardCallback,
			ICheckNewReward, AlmanacCallback, BaseCallback, IIceServerTime, MallCallback, GoodsCallback,
			PropCallback, RankListCallback, IIceUserRangeRank, IIceUserRank {
		/**
		 * Both close forms write the same "closed", so a test doesn't depend on which interface
		 * reported the close.
		 */
		public void closed() { heard.add("closed"); }
		public void closed(String code, String message) { heard.add("closed"); }
		public void failed(String code, String message) { heard.add("failed " + code); }
		public void succeed(String nickname) { heard.add("nickname " + nickname); }
		public void succeed() { heard.add("modified"); }
		public void succeed(List<PropInfo> props) { heard.add("props " + props(props)); }
		public void gainReward(String code, RewardInfo info) { heard.add("gained " + info.getRewardId() + " " + props(info.getProps())); }
		public void succeed(RewardInfo info) { heard.add("reward " + info.getRewardId()); }
		public void succeed(String url, List<PropInfo> props) { heard.add("almanac " + url + " " + props(props)); }
		public void succeed(long time) { heard.add("time " + time); }
		public void succeed(String data, String time) { heard.add("data " + data); }
		/**
		 * Each element is named by its type, and anything that is not a mall, goods or prop item
		 * is cast to RankListInfo; a rank row for user u1 with score 80 becomes "u1=80.0", as the
		 * rank test expects.
		 */
		public void succeed(String code, ArrayList list) {
			StringBuilder sb = new StringBuilder("list");
			for (Object o : list) {
				sb.append(' ').append(o instanceof MallInfo ? ((MallInfo) o).getMallId()
						: o instanceof GoodsInfo ? ((GoodsInfo) o).getGoodsId()
						: o instanceof PropInfo ? ((PropInfo) o).getPropId()
						: ((RankListInfo) o).getUserId() + "=" + ((RankListInfo) o).getScore());
			}
			heard.add(sb.toString());
		}
		/**
		 * Only the index and the list size are kept, so a range answer with index 2 and two rows
		 * reads "range 2 2".
		 */
		public void succeed(int index, ArrayList<RankListInfo> list) { heard.add("range " + index + " " + list.size()); }
		public void succeed(RankListInfo info) { heard.add("rank " + info.getRank() + " " + info.getScore()); }
	}

	/**
	 * Joins items as id:count with commas and no leading comma, so gold x100 and gem x5 give
	 * "gold:100,gem:5"; an empty list gives "".
	 */
	private static String props(List<PropInfo> props) {
		StringBuilder sb = new StringBuilder();
		for (PropInfo p : props) {
			sb.append(sb.length() > 0 ? "," : "").append(p.getPropId()).append(':').append(p.getPropCount());
		}
		return sb.toString();
	}

	/**
	 * Returns "" on an empty list so the startsWith checks inside await lambdas can run before any
	 * callback has fired.
	 */
	private String last() {
		return heard.isEmpty() ? "" : heard.get(heard.size() - 1);
	}

	/**
	 * Waits until the list holds at least count entries in total, not count new ones.
	 */
	private void awaitHeard(int count) {
		await(() -> heard.size() >= count);
	}

	/** A new account, logged in; its user id. */
	private String newLogin(String prefix) {
		// Register-then-login makes this user the current one for the calls that follow; calling
		// it again switches to a new user.
		String name = unique(prefix);
		register(name, "secret123", "");
		return loginAs(name, "secret123").user.getUserId();
	}

	private static View find(Dialog dialog, String id) {
		return dialog.findViewById(ResourceUtil.getId(dialog.getContext(), id));
	}

	@Test
	public void serverTimeComesFromTheServer() {
		init(false);
		// Taken before the request so the server's time has to fall between this and the moment
		// the answer arrives.
		long before = System.currentTimeMillis();
		IIceLogin.getServerTime(new Heard());
		awaitHeard(1);
		// Drops the "time " tag that Heard wrote, leaving the number.
		long time = Long.parseLong(last().substring("time ".length()));
		assertTrue(time >= before && time <= System.currentTimeMillis());
	}

	@Test
	public void nicknameDialogAndProfileChangeReachTheServer() {
		init(false);
		String name = unique("nick");
		register(name, "secret123", "");
		loginAs(name, "secret123");
		IIceLogin.modifyNickname(host, new Heard());
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText input = (EditText) find(dialog, "uet_user_nickname");
		// The field refuses this whole nine-character text instead of truncating it, so it stays
		// empty.
		input.setText("冰娃冰娃冰娃冰娃冰");
		assertEquals("", input.getText().toString());
		// A blank name is stopped with a toast before any request goes out, so heard is still
		// empty and the next await waits for the real change.
		input.setText("  ");
		click(find(dialog, "btn_modify_nickname"));
		assertEquals(app.getString(ResourceUtil.getStringId(app, "bradaria_prompt_nickname_null")),
				ShadowToast.getTextOfLatestToast());
		input.setText("冰娃abc");
		click(find(dialog, "btn_modify_nickname"));
		awaitHeard(1);
		assertEquals("nickname 冰娃abc", last());
		assertEquals("冰娃abc", server.nickname(name));
		// A successful change closes the dialog.
		assertFalse(dialog.isShowing());

		// Closing the second dialog reports "closed" at once with no await; heard now has two
		// entries, so the profile change below is the third.
		IIceLogin.modifyNickname(host, new Heard());
		click(find(ShadowDialog.getLatestDialog(), "close"));
		assertEquals("closed", last());

		IIceLogin.modifyUserInfo("冰娃2", "desc", null, null, new Heard());
		awaitHeard(3);
		assertEquals("modified", last());
		assertEquals("冰娃2", server.nickname(name));
	}

	@Test
	public void giftCodeIsExchangedOnceAndUnknownCodesFail() throws Exception {
		init(false);
		newLogin("gift");
		GiftCodeDialog.getInstance(host);
		collect(GiftCodeDialog.class);
		// The first WELCOME succeeds with its props, the repeat fails and the unknown code fails.
		for (String code : new String[]{"WELCOME", "WELCOME", "NO-SUCH-CODE"}) {
			IIceGiftExchange.giftExchange(host, new Heard());
			Dialog dialog = ShadowDialog.getLatestDialog();
			((EditText) find(dialog, "uet_gift_code")).setText(code);
			// The size before the click, so each pass waits for the answer to its own exchange and
			// not an earlier one.
			int count = heard.size();
			click(find(dialog, "btn_gift_exchange"));
			awaitHeard(count + 1);
			// A success closes the dialog by itself, while a failure leaves it open; closing it by
			// hand adds "closed", which is why index 2 is "closed" and the third failure lands at
			// index 3.
			if (dialog.isShowing()) {
				click(find(dialog, "close"));
			}
		}
		assertEquals("props gold:88", heard.get(0));
		assertTrue(heard.get(1).startsWith("failed"));
		assertEquals("closed", heard.get(2));
		assertTrue(heard.get(3).startsWith("failed"));
	}

	@Test
	public void noticesOpenOneDialogEach() {
		init(false);
		IIceNotice.showNoticeDialog(host, true);
		List<String> titles = new ArrayList<>();
		// Dialogs appear asynchronously, so the titles are collected again on every poll, and only
		// dialogs that have a centre title view are counted.
		await(() -> {
			titles.clear();
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				View title = find(d, "tv_center_title");
				if (title != null) {
					titles.add(((TextView) title).getText().toString());
				}
			}
			return titles.size() == 2;
		});
		assertEquals(2, titles.size());
		assertTrue(titles.contains("停服维护公告") && titles.contains("新版本上线"));
	}

	@Test
	public void rewardsAreShownListedAndClaimedOnce() {
		init(false);
		newLogin("reward");
		// This form reports the newest reward through the callback without opening any dialog.
		IIceReward.checkNewRewardNoDialog(new Heard());
		awaitHeard(1);
		assertEquals("reward r200", last());

		IIceReward.checkNewReward(host, new Heard());
		// Waits until the latest dialog is the new-reward one, since it opens after a server
		// answer.
		await(() -> find(ShadowDialog.getLatestDialog(), "tv_new_reward_title") != null);
		Dialog newest = ShadowDialog.getLatestDialog();
		assertEquals("每日登录奖励", ((TextView) find(newest, "tv_new_reward_title")).getText().toString());
		// Tapping the detail link closes the summary dialog and opens a details dialog, and that
		// dialog's close is what reports "closed".
		click(find(newest, "tv_new_reward_detail"));
		assertFalse(newest.isShowing());
		Dialog details = ShadowDialog.getLatestDialog();
		click(find(details, "close"));
		assertEquals("closed", last());

		IIceReward.requestRewardList(host, new Heard());
		// The list fills after a request, so the wait is for both the view and its two rows; row 1
		// is the reward claimed below.
		await(() -> find(ShadowDialog.getLatestDialog(), "lv_rewards") != null
				&& ((ListView) find(ShadowDialog.getLatestDialog(), "lv_rewards")).getAdapter().getCount() == 2);
		ListView list = (ListView) find(ShadowDialog.getLatestDialog(), "lv_rewards");
		// Builds row 1 fresh with no view to recycle, so its button can be clicked outside any
		// layout pass.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("新手礼包", ((TextView) view(row, "tv_gain_title")).getText().toString());
		click(view(row, "btn_gain_reward"));
		await(() -> last().startsWith("gained"));
		assertEquals("gained r100 gold:100,gem:5", last());
		// The claimed reward is dropped from the adapter, leaving one row.
		assertEquals(1, list.getAdapter().getCount());

		IIceReward.queryAlmanac("today", new Heard());
		await(() -> last().startsWith("almanac"));
		assertEquals("almanac http://127.0.0.1/almanac/today.html luck:1,gold:10", last());
	}

	@Test
	public void mallGoodsAndPropsComeFromTheCatalogue() {
		init(false);
		// Each call waits for its answer before the next is sent, so the three lists land in heard
		// in a fixed order.
		IIceMall.getMalls(new Heard());
		awaitHeard(1);
		IIceMall.getGoods("m1", new Heard());
		awaitHeard(2);
		IIceMall.getGoodsProps("g3", new Heard());
		awaitHeard(3);
		assertEquals("[list m1 m2, list g1 g2, list chest gem]", heard.toString());
	}

	@Test
	public void submittedScoresMakeTheRanks() {
		init(false);
		// A unique board name keeps scores from other tests or runs out of this ranking.
		String board = unique("board");
		String[] ids = new String[3];
		float[] scores = {50f, 80f, 65f};
		// Each pass logs in a new user before submitting, so scores[i] belongs to ids[i], and when
		// the loop ends the current user is ids[2] with 65.
		for (int i = 0; i < 3; i++) {
			ids[i] = newLogin("ranked");
			IIceRank.submitUserScore(board, scores[i], new Heard());
			awaitHeard(i + 1);
		}
		IIceRank.getRankList(board, 1, 10, "desc", new Heard());
		awaitHeard(4);
		// Descending order puts 80, then 65, then 50, each shown as a float.
		assertEquals("list " + ids[1] + "=80.0 " + ids[2] + "=65.0 " + ids[0] + "=50.0", last());
		IIceRank.getUserRangeRank(1, 2, board, board, new Heard());
		awaitHeard(5);
		assertEquals("range 2 2", last());
		IIceRank.getUserRank(board, board, new Heard());
		awaitHeard(6);
		// The current user, ids[2], is second on the board with 65.
		assertEquals("rank 2 65.0", last());
		// A range from 5 to 9 is past the three entries, and the call answers with code -1.
		IIceRank.getUserRangeRank(5, 9, board, board, new Heard());
		awaitHeard(7);
		assertEquals("failed -1", last());
	}

	@Test
	public void cloudSaveComesBackAsStoredAndForOtherUsers() throws Exception {
		init(false);
		// The saved data has a non-ASCII key and value, so the round trip also covers character
		// encoding.
		String data = "{\"level\":12,\"名字\":\"冰娃\"}";
		String owner = newLogin("cloud");
		IIceCloudArchive.createCloudArchive(data, new Heard());
		awaitHeard(1);
		IIceCloudArchive.getCloudArchive(new Heard());
		awaitHeard(2);
		// A second user logs in, so the last read fetches another user's save by the owner's id.
		newLogin("cloud");
		IIceCloudArchive.getCloudOthersArchive(owner, new Heard());
		awaitHeard(3);
		// The create call answers through the same two-string succeed, with "succeed" as its data.
		assertEquals("data succeed", heard.get(0));
		assertEquals("data " + data, heard.get(1));
		assertEquals("data " + data, heard.get(2));

		// the callback may be left out
		IIceCloudArchive.createCloudArchive(data, null);
		finishRequests();
		IIceCloudArchive.getCloudArchive(null);
		IIceCloudArchive.getCloudOthersArchive(owner, null);
		finishRequests();
	}

	@Test
	public void updateDialogDownloadsTheUpdateAndOpensItsInstaller() throws Exception {
		// Port 0 lets the system pick a free port; the handler answers any path with 150000 zero
		// bytes and a matching length, typed as an APK.
		HttpServer apkServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		apkServer.createContext("/", exchange -> {
			exchange.getResponseHeaders().add("Content-Type", "application/vnd.android.package-archive");
			exchange.sendResponseHeaders(200, 150000);
			exchange.getResponseBody().write(new byte[150000]);
			exchange.close();
		});
		apkServer.start();
		try {
			GameUpdateInfo info = new GameUpdateInfo(new JSONObject().put("title", "2.4.0 版本").put("content", "<p>新增云存档</p>")
					.put("feasibility", 1).put("mandatory", 0).put("update_url",
							"http://127.0.0.1:" + apkServer.getAddress().getPort() + "/frost_2.4.0.apk"));
			Dialog dialog = GameUpdateDialog.createInstance(host).applyUpdateInfo(info);
			dialog.show();
			assertEquals("2.4.0 版本", ((TextView) find(dialog, "tv_center_title")).getText().toString());
			// The progress bar stays hidden until a download starts.
			assertEquals(View.GONE, find(dialog, "pb_game_update_progress").getVisibility());
			click(find(dialog, "btn_game_notice_update"));
			// Robolectric's network is mobile data, so the traffic warning comes first.
			click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
			assertEquals(View.VISIBLE, find(dialog, "pb_game_update_progress").getVisibility());
			// The host activity finishes after the download ends and the installer intent has been
			// started.
			await(host::isFinishing);
			Intent install = Shadows.shadowOf(host).getNextStartedActivity();
			assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
			String uri = install.getData().toString();
			// The file is handed over as a content URI through the file provider under cacheEx,
			// not as a file path.
			assertTrue(uri, uri.startsWith("content://com.bradaria.fileProvider/") && uri.endsWith("/cacheEx/frost_2.4.0.apk"));
			assertEquals("application/vnd.android.package-archive", install.getType());
		} finally {
			// Stopped in finally so the port is released even when an assertion fails.
			apkServer.stop(0);
		}
	}

	@Test
	public void callsBeforeInitOrLoginOnlyPrompt() {
		// Before init these calls do nothing visible: no toast and no callback.
		IIceCloudArchive.createCloudArchive("data", new Heard());
		IIceCloudArchive.getCloudArchive(new Heard());
		IIceCloudArchive.getCloudOthersArchive("1", new Heard());
		assertNull("no application yet, so no toast", ShadowToast.getTextOfLatestToast());
		init(false);
		// After init but with no login, the rank call only shows the not-logged-in toast and never
		// calls back.
		IIceRank.getUserRank("board", "board", new Heard());
		assertEquals(Strings.userNotLogin, ShadowToast.getTextOfLatestToast());
		assertTrue(heard.isEmpty());
	}
}
