/*
 * Tests each account flow end to end, starting where a user would: the game activity, an ICESDK
 * call, or one of the SDK's screens and dialogs. Input is typed text and clicks, and requests go
 * to the shared server. Most tests call init, register fresh names from unique so runs do not
 * collide on the server, and wait on an Outcome's kind. The server's captcha lookup supplies the
 * SMS code a person would receive. Checks on input are made by comparing the latest toast with the
 * app's own prompt strings, looked up by name.
 */
package com.bradaria.sdkplay.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bradaria.sdkplay.App;
import com.bradaria.sdkplay.R;
import com.bradaria.sdkplay.SdkTestBase;
import com.bradaria.sdkplay.account.AccountManager;
import com.bradaria.sdkplay.account.TokenManager;
import com.bradaria.sdkplay.activity.ActivityStack;
import com.bradaria.sdkplay.activity.BindActivity;
import com.bradaria.sdkplay.activity.FastRegisterActivity;
import com.bradaria.sdkplay.activity.LoginActivity;
import com.bradaria.sdkplay.activity.ModifyPasswordActivity;
import com.bradaria.sdkplay.activity.PhoneRegisterActivity;
import com.bradaria.sdkplay.activity.ResetPasswordActivity;
import com.bradaria.sdkplay.config.Strings;
import com.bradaria.sdkplay.dialog.AccountSwitchDialog;
import com.bradaria.sdkplay.open.usual.ICESDK;
import com.bradaria.sdkplay.util.ResourceUtil;
import com.bradaria.sdkplay.util.UserStore;

import org.cocos2dx.Zhenxiaohuan.AppActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.BindException;
import java.time.Duration;

import standin.StandInServer;

/**
 * The account jobs, each from where its user starts it, against the stand-in server.
 */
public class AccountJobsTest extends SdkTestBase {

	@Test
	public void startInitialisesAndOpensTheLoginScreen() throws Exception {
		// AppActivity takes the server from the app's settings: a stand-in listens there.
		int port = Uri.parse(app.getString(org.cocos2dx.Zhenxiaohuan.R.string.bradaria_server_url)).getPort();
		StandInServer settingsServer = null;
		try {
			settingsServer = StandInServer.start(port);
		} catch (BindException alreadyRunning) {
			// the README's stand-in is already there
		}
		try {
			AppActivity game = Robolectric.buildActivity(AppActivity.class).setup().get();
			// sActivity is assigned during onCreate, before setup() returns.
			assertTrue(AppActivity.sActivity == game);
			// A token appearing shows that AppActivity's initsdk was answered. With no saved login
			// after the reset, its doLogin then starts LoginActivity.
			await(() -> !TokenManager.getToken().equals(""));
			Intent next = nextStarted(game);
			assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
			// Only a server this test started is checked for events and stopped in finally.
			if (settingsServer != null) {
				StandInServer s = settingsServer;
				// The launch event reaches the server over HTTP, so the test waits for it and does
				// not assert at once.
				await(() -> s.events.stream().anyMatch(e -> "ice_launch".equals(e.get("euid"))));
			}
		} finally {
			if (settingsServer != null) {
				settingsServer.stop();
			}
		}
	}

	@Test
	public void loginScreenLogsInSavesTheAccountAndReusesIt() {
		init(false);
		String name = unique("login");
		register(name, "secret123", "");
		Outcome outcome = new Outcome();
		// With nothing saved, doLogin opens LoginActivity. Its fields and button are driven by id,
		// and success must also save the name as the login user.
		ICESDK.doLogin(host, outcome);
		Activity login = launchNext(host);
		type(login, "login_name", name);
		type(login, "login_password", "secret123");
		click(view(login, "login"));
		await(() -> outcome.kind != null);
		assertEquals("succeed", outcome.kind);
		assertEquals(name, outcome.user.getUserName());
		assertEquals(name, UserStore.getLoginUserName());

		Outcome again = new Outcome();
		ICESDK.doLogin(host, again);
		// nextStarted consumes intents, so null means the second doLogin started no screen at all.
		// The same user id then shows the saved credentials were reused.
		assertNull(nextStarted(host));
		await(() -> again.kind != null);
		assertEquals("succeed", again.kind);
		assertEquals(outcome.user.getUserId(), again.user.getUserId());
	}

	@Test
	public void wrongPasswordFailsWithTheServersMessage() {
		init(false);
		String name = unique("wrong");
		register(name, "secret123", "");
		// loginAs saves the wrong password first, so doLogin tries it without a screen. The
		// failure message must hold the server's own text.
		Outcome outcome = loginAs(name, "not-the-password");
		assertEquals("failed", outcome.kind);
		assertTrue(outcome.message, outcome.message.contains("用户名或密码错误"));
	}

	@Test
	public void touristButtonLogsInWithANewTouristAccount() {
		init(false);
		Outcome outcome = new Outcome();
		ICESDK.doLogin(host, outcome);
		Activity login = launchNext(host);
		click(view(login, "tourist_login"));
		await(() -> outcome.kind != null);
		assertEquals("succeed", outcome.kind);
		// The tourist account's name starts with guest, and its generated password is saved as the
		// login password. The last check scans every Robolectric log line for that password.
		assertTrue(outcome.user.getUserName().startsWith("guest"));
		String password = UserStore.getLoginPassword();
		assertFalse(password.isEmpty());
		assertTrue("the device account's password is logged",
				ShadowLog.getLogs().stream().noneMatch(l -> String.valueOf(l.msg).contains(password)));
	}

	@Test
	public void fastRegisterMakesTheAccountAndLogsIn() {
		init(false);
		Outcome outcome = new Outcome();
		// The callback is set on AccountManager directly, because the screen is launched without
		// doLogin.
		AccountManager.loginCallback = outcome;
		FastRegisterActivity screen = launch(FastRegisterActivity.class, null);
		String name = unique("fast");
		// Each bad field is tried in turn: name abc, password short, and an e-mail with no at
		// sign. Each click must show that field's own prompt toast.
		type(screen, "username_register", "abc");
		type(screen, "password_register", "secret123");
		click(view(screen, "btn_fast_login"));
		assertEquals(app.getString(ResourceUtil.getStringId(app, "bradaria_prompt_name_error")),
				ShadowToast.getTextOfLatestToast());
		type(screen, "username_register", name);
		type(screen, "password_register", "short");
		click(view(screen, "btn_fast_login"));
		assertEquals(app.getString(ResourceUtil.getStringId(app, "bradaria_prompt_password_error")),
				ShadowToast.getTextOfLatestToast());
		type(screen, "password_register", "secret123");
		type(screen, "email_register", "no-at-sign");
		click(view(screen, "btn_fast_login"));
		assertEquals(app.getString(ResourceUtil.getStringId(app, "bradaria_prompt_email_error")),
				ShadowToast.getTextOfLatestToast());
		ShadowLooper.idleMainLooper();
		// No account exists on the server under the name after the rejected attempts.
		assertNull(server.nickname(name));

		// The agreement dialog opens and its close button hides it. The first checkbox click makes
		// the register button unclickable and the second restores it.
		click(view(screen, "agreement"));
		Dialog agreement = ShadowDialog.getLatestDialog();
		assertTrue(agreement.isShowing());
		click(agreement.findViewById(ResourceUtil.getId(app, "close")));
		assertFalse(agreement.isShowing());
		click(view(screen, "agreement_checkbox"));
		assertFalse(view(screen, "btn_fast_login").isClickable());
		click(view(screen, "agreement_checkbox"));
		assertTrue(view(screen, "btn_fast_login").isClickable());

		type(screen, "email_register", name + "@mail.test");
		click(view(screen, "btn_fast_login"));
		await(() -> outcome.kind != null);
		assertEquals("succeed", outcome.kind);
		assertEquals(name, outcome.user.getUserName());
	}

	@Test
	public void phoneRegisterChecksTheSmsCodeThenLogsIn() {
		init(false);
		Outcome outcome = new Outcome();
		AccountManager.loginCallback = outcome;
		PhoneRegisterActivity screen = launch(PhoneRegisterActivity.class, null);
		// 139 plus eight digits: 10000000 plus nanoTime modulo 90000000 stays within eight digits.
		// For example, a remainder of 12345678 gives 13922345678.
		String phone = "139" + (10000000 + (int) (System.nanoTime() % 90000000));
		type(screen, "uet_phone_account", phone);
		click(view(screen, "tv_verification_code_timer"));
		awaitCode(screen);
		type(screen, "uet_phone_password_ensure", "secret123");
		// uet_phone_password_ensure takes the account password and uet_phone_password the code, as
		// the ids stand. The code typed is sure to be wrong: 111111 when the real one is 000000,
		// and 000000 otherwise.
		type(screen, "uet_phone_password", "000000".equals(server.captcha("+86" + phone)) ? "111111" : "000000");
		click(view(screen, "btn_phone_register"));
		assertEquals(app.getString(ResourceUtil.getStringId(app, "bradaria_prompt_verifycode_error")),
				ShadowToast.getTextOfLatestToast());
		// The server stores each code under the number with +86 in front.
		type(screen, "uet_phone_password", server.captcha("+86" + phone));
		click(view(screen, "btn_phone_register"));
		await(() -> outcome.kind != null);
		assertEquals("succeed", outcome.kind);
		assertEquals(phone, outcome.user.getUserName());
	}

	@Test
	public void savedAccountsAreListedPickedAndDeleted() {
		init(false);
		String first = unique("saveda");
		String second = unique("savedb");
		register(first, "secret123", "");
		register(second, "secret123", "");
		// Two accounts are saved. The test expects the second one in row 0, and picking that row
		// logs in with it.
		UserStore.saveAccount(first, "secret123");
		UserStore.saveAccount(second, "secret123");
		Outcome outcome = new Outcome();
		AccountManager.loginCallback = outcome;
		Activity login = launch(LoginActivity.class, null);

		click(view(login, "iv_account_checkout"));
		Dialog picker = ShadowDialog.getLatestDialog();
		ListView list = view(picker.getWindow().getDecorView(), "lv_account_select");
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(second, ((TextView) view(row, "tv_account_name")).getText().toString());
		// The row's last-login text must not be empty.
		assertTrue(((TextView) view(row, "tv_last_login_time")).getText().length() > 0);
		list.performItemClick(row, 0, 0);
		await(() -> outcome.kind != null);
		assertEquals(second, outcome.user.getUserName());

		click(view(login, "iv_account_checkout"));
		list = view(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "lv_account_select");
		// The count is read once before the loop, and row 0 is deleted each time because every
		// delete moves the rest up.
		for (int i = list.getAdapter().getCount(); i > 0; i--) {
			click(view(list.getAdapter().getView(0, null, list), "iv_account_delete"));
		}
		assertEquals(0, list.getAdapter().getCount());
		// The reopened picker and UserStore must both be empty, so the deletions were stored and
		// not just hidden from the open list.
		click(view(login, "iv_account_checkout"));
		list = view(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "lv_account_select");
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(0, UserStore.getUsers().size());
	}

	@Test
	public void savedAccountsGoToStorageOnlyWhileAllowed() {
		App.setApplication(app);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File backup = new File(Environment.getExternalStorageDirectory(), "bradaria/icesimbaconfig.a");
		// While write permission is granted, a saved account is also written to
		// bradaria/icesimbaconfig.a on external storage. delete() returning true proves the file
		// was there.
		UserStore.grantSdWritePermission(true);
		UserStore.saveAccount("kept", "secret123");
		assertTrue(backup.delete());
		UserStore.grantSdWritePermission(false);
		// After the permission is revoked, a new save must not create the file again.
		UserStore.saveAccount("private", "secret123");
		assertFalse(backup.exists());
	}

	@Test
	public void closedScreensLeaveTheActivityStack() {
		init(false);
		Activity bind = launch(BindActivity.class, null);
		// ModifyPasswordActivity is finished and taken through pause, stop and destroy. The
		// stack's top must then fall back to BindActivity, which is still alive.
		ActivityController<ModifyPasswordActivity> modify = Robolectric.buildActivity(ModifyPasswordActivity.class).setup();
		modify.get().finish();
		modify.pause().stop().destroy();
		assertSame(bind, ActivityStack.getTopActivity());
	}

	@Test
	public void userCentreOpensSwitchBindAndModify() throws Exception {
		init(true);
		String name = unique("centre");
		register(name, "secret123", "");
		UserStore.saveLogin(name, "secret123");
		Outcome outcome = new Outcome();
		// In landscape with a saved login, doLogin shows a floating dialog, not a screen. The wait
		// looks for a dialog holding the switch button, because another dialog may be the latest
		// first.
		ICESDK.doLogin(host, outcome);
		await(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(ResourceUtil.getId(app, "tv_login_switch_btn")) != null);
		Dialog bar = ShadowDialog.getLatestDialog();
		assertEquals(name, ((TextView) bar.findViewById(ResourceUtil.getId(app, "tv_login_switch_username"))).getText().toString());
		// getInstance creates an AccountSwitchDialog that is dropped at once, and collect waits
		// until its weak instance is cleared. The bar's button is clicked only after that.
		AccountSwitchDialog.getInstance(host);
		collect(AccountSwitchDialog.class);
		click(bar.findViewById(ResourceUtil.getId(app, "tv_login_switch_btn")));
		Dialog centre = ShadowDialog.getLatestDialog();
		// Each entry of the centre starts its activity from host, and nextStarted takes them one
		// at a time. The checkout entry also closes the centre.
		click(centre.findViewById(ResourceUtil.getId(app, "rl_switch_bind")));
		assertEquals(BindActivity.class.getName(), nextStarted(host).getComponent().getClassName());
		click(centre.findViewById(ResourceUtil.getId(app, "rl_switch_modify")));
		assertEquals(ModifyPasswordActivity.class.getName(), nextStarted(host).getComponent().getClassName());
		click(centre.findViewById(ResourceUtil.getId(app, "rl_switch_checkout")));
		assertEquals(LoginActivity.class.getName(), nextStarted(host).getComponent().getClassName());
		assertFalse(centre.isShowing());

		// With the third-party flag set, the centre reopened from the bar hides the modify entry.
		com.bradaria.sdkplay.open.usual.info.ThirdPart.setThirdPartLogin(true);
		click(bar.findViewById(ResourceUtil.getId(app, "tv_login_switch_btn")));
		assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(ResourceUtil.getId(app, "rl_switch_modify")).getVisibility());
	}

	@Test
	public void doBindBindsAPhoneOrMailAndRejectsOneInUse() {
		Outcome early = new Outcome();
		init(false);
		// doBind before any login fails at once with Strings.userNotLogin; nothing is awaited.
		ICESDK.doBind(host, early);
		assertEquals("failed", early.kind);
		assertEquals(Strings.userNotLogin, early.message);

		String name = unique("binder");
		register(name, "secret123", "");
		assertEquals("succeed", loginAs(name, "secret123").kind);
		Outcome bind = new Outcome();
		ICESDK.doBind(host, bind);
		Activity screen = launchNext(host);
		// On the bind screen too, the button is unclickable only while the agreement box is
		// unticked.
		click(view(screen, "agreement_checkbox"));
		assertFalse(view(screen, "btn_phone_binding").isClickable());
		click(view(screen, "agreement_checkbox"));
		assertTrue(view(screen, "btn_phone_binding").isClickable());
		// 137 plus eight digits, built the same way as the number in the register test.
		String phone = "137" + (10000000 + (int) (System.nanoTime() % 90000000));
		type(screen, "uet_phone_account", phone);
		click(view(screen, "tv_verification_code_timer"));
		awaitCode(screen);
		type(screen, "uet_phone_password", server.captcha("+86" + phone));
		type(screen, "uet_phone_password_ensure", "newpass123");
		click(view(screen, "btn_phone_binding"));
		await(() -> bind.kind != null);
		assertEquals("succeed", bind.kind);
		assertEquals(name, bind.user.getUserName());

		// another account, from the user centre (no bind callback): the phone is in use
		String other = unique("binder");
		// The second account tries to bind the phone the first one already bound.
		register(other, "secret123", "");
		assertEquals("succeed", loginAs(other, "secret123").kind);
		// With no bind callback, the only sign the phone is in use is the Strings.phoneUsed toast
		// the wait looks for.
		AccountManager.bindCallback = null;
		Activity centreBind = launch(BindActivity.class, null);
		type(centreBind, "uet_phone_account", phone);
		click(view(centreBind, "tv_verification_code_timer"));
		awaitCode(centreBind);
		type(centreBind, "uet_phone_password", server.captcha("+86" + phone));
		type(centreBind, "uet_phone_password_ensure", "newpass123");
		click(view(centreBind, "btn_phone_binding"));
		await(() -> Strings.phoneUsed.equals(ShadowToast.getTextOfLatestToast()));

		// tv_binding_switch turns the screen to e-mail binding. mailBind is set as the callback
		// only now, so it hears the e-mail result alone.
		click(view(centreBind, "tv_binding_switch"));
		type(centreBind, "uet_email_account", other + "@mail.test");
		type(centreBind, "uet_email_password", "newpass123");
		type(centreBind, "uet_email_password_ensure", "newpass123");
		Outcome mailBind = new Outcome();
		AccountManager.bindCallback = mailBind;
		click(view(centreBind, "btn_email_binding"));
		await(() -> mailBind.kind != null);
		assertEquals("succeed", mailBind.kind);

		Outcome closed = new Outcome();
		ICESDK.doBind(host, closed);
		// The close button and the back button of a screen opened by doBind each report canceled
		// as soon as they are clicked.
		click(view(launchNext(host), "close"));
		assertEquals("canceled", closed.kind);
		Outcome backed = new Outcome();
		ICESDK.doBind(host, backed);
		click(view(launchNext(host), "back"));
		assertEquals("canceled", backed.kind);
	}

	@Test
	public void forgotPasswordResetsByPhoneOrSendsMail() {
		init(false);
		String phone = "136" + (10000000 + (int) (System.nanoTime() % 90000000));
		String mailName = unique("mailer");
		register(mailName, "secret123", mailName + "@mail.test");
		Outcome registered = new Outcome();
		// Registers the phone account directly through AccountApi. registered.kind takes ok or the
		// failure message, and the wait accepts either.
		com.bradaria.sdkplay.account.AccountApi.registerByPhone(phone, "oldpass123", new com.bradaria.sdkplay.account.ResponseCallback() {
			public void onStart() { }
			public void onSucc(org.json.JSONObject json) { registered.kind = "ok"; }
			public void onFailed(String status, String message) { registered.kind = message; }
			public void onNetworkDisconnect() { }
		});
		await(() -> registered.kind != null);
		Outcome outcome = new Outcome();
		ICESDK.doLogin(host, outcome);
		Activity login = launchNext(host);
		// Forgot password is reached from the login screen. A successful reset ends the pending
		// doLogin with a success, and the new password then logs in.
		click(view(login, "forgetPassword"));
		Activity reset = launchNext(login);
		assertTrue(reset instanceof ResetPasswordActivity);
		type(reset, "uet_phone_account", phone);
		click(view(reset, "tv_verification_code_timer"));
		awaitCode(reset);
		type(reset, "uet_phone_password", server.captcha("+86" + phone));
		type(reset, "uet_phone_password_ensure", "newpass123");
		click(view(reset, "btn_phone_reset"));
		await(() -> outcome.kind != null);
		assertEquals("succeed", outcome.kind);
		assertEquals("succeed", loginAs(phone, "newpass123").kind);

		// The reset screen finishes itself after a successful reset.
		assertTrue(reset.isFinishing());

		Activity mailReset = launch(ResetPasswordActivity.class, null);
		// A new reset screen switched to e-mail only has to show the mail-sent toast. No callback
		// result is awaited for it.
		click(view(mailReset, "tv_reset_switch"));
		type(mailReset, "uet_email_account", mailName + "@mail.test");
		click(view(mailReset, "btn_email_reset"));
		String sent = app.getString(ResourceUtil.getStringId(app, "bradaria_send_mail_success"));
		await(() -> sent.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void changePasswordSavesTheNewOneWhichLogsInNext() {
		init(false);
		String name = unique("change");
		register(name, "secret123", "");
		assertEquals("succeed", loginAs(name, "secret123").kind);
		ModifyPasswordActivity screen = launch(ModifyPasswordActivity.class, null);
		type(screen, "uet_password_old", "secret123");
		type(screen, "uet_password_new", "newpass123");
		// New passwords that do not match give the different-password prompt, and the matching
		// pair is typed afterwards.
		type(screen, "uet_password_new_ensure", "newpass124");
		click(view(screen, "btn_modify_password"));
		assertEquals(app.getString(ResourceUtil.getStringId(app, "bradaria_prompt_password_different")),
				ShadowToast.getTextOfLatestToast());
		type(screen, "uet_password_new_ensure", "newpass123");
		click(view(screen, "btn_modify_password"));
		// Finishing the screen marks success. The saved login password must then be the new one;
		// the old password fails and the new one logs in.
		await(screen::isFinishing);
		assertEquals("newpass123", UserStore.getLoginPassword());
		assertEquals("failed", loginAs(name, "secret123").kind);
		assertEquals("succeed", loginAs(name, "newpass123").kind);
	}

	@Test
	public void silentLoginUsesSavedCredentialsOrADeviceAccount() {
		Outcome beforeInit = new Outcome();
		// doLoginNoDialog before init fails at once.
		ICESDK.doLoginNoDialog(beforeInit);
		assertEquals("failed", beforeInit.kind);
		init(false);
		Outcome device = new Outcome();
		// With nothing saved, a silent login creates a device account. An empty saved name and
		// password must log into the same device account, compared by user id.
		ICESDK.doLoginNoDialog(device);
		await(() -> device.kind != null);
		assertEquals("succeed", device.kind);
		Outcome sameDevice = new Outcome();
		UserStore.saveLogin("", "");
		ICESDK.doLoginNoDialog(sameDevice);
		await(() -> sameDevice.kind != null);
		assertEquals(device.user.getUserId(), sameDevice.user.getUserId());

		String name = unique("silent");
		register(name, "secret123", "");
		// With a real login saved, the silent login uses that account instead.
		UserStore.saveLogin(name, "secret123");
		Outcome saved = new Outcome();
		ICESDK.doLoginNoDialog(saved);
		await(() -> saved.kind != null);
		assertEquals(name, saved.user.getUserName());
	}

	@Test
	public void callsBeforeInitFailWithTheNotInitialisedMessage() {
		Outcome login = new Outcome();
		Outcome bind = new Outcome();
		ICESDK.doLogin(host, login);
		ICESDK.doBind(host, bind);
		final String[] pay = new String[2];
		// Nothing calls init here, so login, bind and pay each fail at once with
		// Strings.sdkNotInit. Only the pay message is compared, not its code.
		ICESDK.doPay(host, "p1", "item", "1.00", "1.00", new com.bradaria.sdkplay.open.usual.callback.PayCallback() {
			public void succeed(String code, String result) { }
			public void canceled(String code, String message) { }
			public void orderCreated(String outTradeNo) { }
			public void failed(String code, String message) { pay[0] = code; pay[1] = message; }
		});
		for (Outcome o : new Outcome[]{login, bind}) {
			assertEquals("failed", o.kind);
			assertEquals(Strings.sdkNotInit, o.message);
		}
		assertEquals(Strings.sdkNotInit, pay[1]);
	}

	@Test
	public void tokenComesAtInitAndIsRefreshedOnlyWhenItRunsOut() {
		init(false);
		String first = TokenManager.getToken();
		// Right after init, checkToken with ten seconds of looper time must keep the same token.
		TokenManager.checkToken();
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		await(() -> true);
		assertEquals(first, TokenManager.getToken());
		// Two hours of looper time later a different token must arrive, which the wait polls for.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofHours(2));
		await(() -> !TokenManager.getToken().equals(first));
	}

	/** Waits until the code button counts down, that is until the client has the code. */
	static void awaitCode(Activity screen) {
		// The view is looked up again on each poll. The text must read exactly 60, so a countdown
		// already past 60 keeps the wait going until it times out.
		await(() -> "60".contentEquals(((TextView) view(screen, "tv_verification_code_timer")).getText()));
	}
}
