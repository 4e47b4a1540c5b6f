/*
 * Sets up every SDK test under Robolectric. One StandInServer serves the whole run, and before
 * each test reflection puts the SDK's static fields back to starting values and builds a fresh
 * host activity. Server answers arrive on HTTP threads and are then posted to the main looper, so
 * await idles that looper in a loop until a condition holds. finishRequests uses the same loop
 * after each test to drain the HTTP pool. The helpers drive the SDK through its public calls and
 * its screens, and each ends with a looper idle so assertions see settled state.
 */
package com.bradaria.sdkplay;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.bradaria.sdkplay.account.AccountApi;
import com.bradaria.sdkplay.account.AccountManager;
import com.bradaria.sdkplay.account.NetworkClient;
import com.bradaria.sdkplay.account.ResponseCallback;
import com.bradaria.sdkplay.account.TokenManager;
import com.bradaria.sdkplay.config.SdkConfig;
import com.bradaria.sdkplay.dialog.DialogManager;
import com.bradaria.sdkplay.open.usual.ICESDK;
import com.bradaria.sdkplay.open.usual.callback.BindCallback;
import com.bradaria.sdkplay.open.usual.callback.LoginCallback;
import com.bradaria.sdkplay.open.usual.info.User;
import com.bradaria.sdkplay.util.ResourceUtil;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Starts the stand-in server once, resets the SDK's static state before each test, and waits for
 * server answers by idling the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

	/**
	 * Static so it outlives each test instance. It is started on first use with port 0, so a free
	 * port is picked, and then stays up for the rest of the run.
	 */
	protected static StandInServer server;
	protected Application app;
	protected Activity host;

	/** What a LoginCallback or BindCallback heard: "succeed", "failed" or "canceled". */
	public static final class Outcome implements LoginCallback, BindCallback {
		/**
		 * kind stays null until a callback fires, which is what tests wait on. A later callback
		 * overwrites an earlier one.
		 */
		public String kind, code, message;
		public User user;

		/**
		 * set runs first and clears message to null, then user is stored. Failures and cancels
		 * leave user as it was.
		 */
		public void succeed(String code, User user) { set("succeed", code, null); this.user = user; }
		public void failed(String code, String message) { set("failed", code, message); }
		public void canceled(String code, String message) { set("canceled", code, message); }

		void set(String kind, String code, String message) {
			this.kind = kind;
			this.code = code;
			this.message = message;
		}
	}

	@Before
	public void resetSdk() throws Exception {
		if (server == null) {
			server = StandInServer.start(0);
		}
		// Each row holds a class name, a static field name and the value to store. A renamed class
		// or field throws here and fails every test, and the HashMap and Stack are new on each
		// run, so no test sees another's entries.
		for (Object[] f : new Object[][]{
				{"com.bradaria.sdkplay.util.PrefsStore", "instances", new java.util.HashMap<>()},
				{"com.bradaria.sdkplay.App", "serverUrl", ""},
				{"com.bradaria.sdkplay.App", "application", null},
				{"com.bradaria.sdkplay.util.ResourceUtil", "lastClickTime", -10000L},
				{"com.bradaria.sdkplay.account.AccountManager", "loggedIn", false},
				{"com.bradaria.sdkplay.account.AccountManager", "currentUser", null},
				{"com.bradaria.sdkplay.account.AccountManager", "loginCallback", null},
				{"com.bradaria.sdkplay.account.AccountManager", "bindCallback", null},
				{"com.bradaria.sdkplay.account.AccountManager", "activity", null},
				{"com.bradaria.sdkplay.config.SdkConfig", "showSplash", false},
				{"com.bradaria.sdkplay.config.SdkConfig", "isLoggedIn", false},
				{"com.bradaria.sdkplay.config.SdkConfig", "isLandscape", false},
				{"com.bradaria.sdkplay.config.SdkConfig", "isDebug", false},
				{"com.bradaria.sdkplay.config.SdkConfig", "isEnabled", true},
				{"com.bradaria.sdkplay.config.SdkConfig", "loginState", 0},
				{"com.bradaria.sdkplay.open.api.LoginPayHelper", "mCallback", null},
				{"com.bradaria.sdkplay.account2.PayManager", "payCallback", null},
				{"com.bradaria.sdkplay.activity.ActivityStack", "activities", new java.util.Stack<>()},
				{"com.bradaria.sdkplay.dialog.PayDialog", "instance", null},
				{"com.bradaria.sdkplay.dialog.AccountSwitchDialog", "instance", null},
				{"com.bradaria.sdkplay.dialog.GiftCodeDialog", "instance", null},
				{"com.bradaria.sdkplay.dialog.NicknameDialog", "instance", null},
				{"com.bradaria.sdkplay.dialog.RewardListDialog", "instance", null},
				{"com.bradaria.sdkplay.dialog.AgreementDialog", "instance", null}}) {
			Field field = Class.forName((String) f[0]).getDeclaredField((String) f[1]);
			field.setAccessible(true);
			// The null receiver works only because each field in the table is static. Field.set
			// unboxes -10000L, false and 0 into long, boolean and int fields.
			field.set(null, f[2]);
		}
		com.bradaria.sdkplay.config.Strings.load();
		DialogManager.dismissDialog();
		app = RuntimeEnvironment.getApplication();
		// setup() takes the activity through create, start and resume, so SDK calls that need a
		// live activity get one.
		host = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** Lets this test's requests finish here, so that no answer reaches the next test. */
	@After
	public void finishRequests() throws Exception {
		// The pool is reached through NetworkClient's private static client field.
		Field field = NetworkClient.class.getDeclaredField("client");
		field.setAccessible(true);
		// The cast needs the client's pool to be a ThreadPoolExecutor, because the completed and
		// total task counts come from that class.
		ThreadPoolExecutor pool = (ThreadPoolExecutor) ((AsyncHttpClient) field.get(null)).getThreadPool();
		// A JSON answer is parsed on a thread of its own, which then posts it to the main looper.
		BooleanSupplier done = () -> pool.getCompletedTaskCount() == pool.getTaskCount()
				&& ShadowLooper.shadowMainLooper().isIdle()
				&& Thread.getAllStackTraces().values().stream().flatMap(java.util.Arrays::stream)
						.noneMatch(f -> f.getClassName().startsWith(JsonHttpResponseHandler.class.getName()));
		// await returns as soon as done holds once, but a parse thread can post to the looper just
		// afterwards. The loop checks again after await's final idle and waits again if new work
		// appeared.
		do {
			await(done);
		} while (!done.getAsBoolean());
	}

	/** ICESDK.initsdk against the stand-in, waiting for the anonymous token. */
	protected void init(boolean landscape) {
		// All arguments are fixed test values except the server URL, which is the shared server's,
		// and the orientation flag.
		ICESDK.initsdk(app, "test_app", "test_secret", server.url(), "test_channel", "1101010101",
				"1.0.0", landscape);
		// An empty token means the anonymous token request has not answered yet.
		await(() -> !TokenManager.getToken().equals(""));
	}

	/**
	 * Checks every 5 ms and idles the main looper before each sleep, so callbacks posted by
	 * network threads run on the test thread. Fails after 15 seconds. The final idle runs whatever
	 * the satisfying event posted, so await(() -> true) simply flushes the looper once.
	 */
	protected static void await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for the server's answer");
			}
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		ShadowLooper.idleMainLooper();
	}

	/** Registers an account on the server through the SDK's own request. */
	protected static void register(String name, String password, String mail) {
		// A list, because the anonymous callback cannot assign a local variable.
		final List<String> done = new ArrayList<>();
		// Any of the three answers ends the wait, but onStart alone does not. Only the first entry
		// is checked: anything but ok fails the test with status and message, or with offline.
		AccountApi.registerAccount(name, password, mail, new ResponseCallback() {
			public void onStart() { }
			public void onSucc(JSONObject json) { done.add("ok"); }
			public void onFailed(String status, String message) { done.add(status + " " + message); }
			public void onNetworkDisconnect() { done.add("offline"); }
		});
		await(() -> !done.isEmpty());
		if (!done.get(0).equals("ok")) {
			fail("register failed: " + done.get(0));
		}
	}

	/** Logs in through ICESDK.doLogin with saved credentials and waits for the answer. */
	protected Outcome loginAs(String name, String password) {
		// Saving the credentials first makes doLogin log in with them and not open the login
		// screen, as the tests expect. A failed login also ends the wait, because every callback
		// sets kind.
		com.bradaria.sdkplay.util.UserStore.saveLogin(name, password);
		Outcome outcome = new Outcome();
		ICESDK.doLogin(host, outcome);
		await(() -> outcome.kind != null);
		return outcome;
	}

	protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
		// The intent may be null, as several tests pass. The looper is idled so that work posted
		// during start-up has run before the test looks at the screen.
		ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
		ShadowLooper.idleMainLooper();
		return controller.get();
	}

	/** The next of this app's activities that was started, or null; other intents are skipped. */
	protected static Intent nextStarted(Activity from) {
		Intent intent;
		do {
			// getNextStartedActivity removes each intent it returns, so skipped intents are gone
			// for later calls too. An intent with no component is always skipped.
			intent = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity();
		} while (intent != null && (intent.getComponent() == null
				|| !intent.getComponent().getPackageName().equals(from.getPackageName())));
		return intent;
	}

	/** The next of this app's activities that was started, launched. */
	protected static Activity launchNext(Activity from) {
		Intent intent = nextStarted(from);
		assertNotNull("no activity was started", intent);
		try {
			// Launches with the same intent, so the screen sees its extras. Only classes on the
			// test classpath can be launched.
			return launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	protected static <V extends View> V view(Activity activity, String id) {
		// The id is resolved by name through ResourceUtil, and the test fails if the view is
		// absent. V is not checked, so a wrong type shows up as a ClassCastException at the
		// caller.
		V v = activity.findViewById(ResourceUtil.getId(activity, id));
		assertNotNull("no view " + id, v);
		return v;
	}

	protected static <V extends View> V view(View root, String id) {
		// The same lookup for views inside dialogs or list rows, resolved with the view's own
		// context.
		V v = root.findViewById(ResourceUtil.getId(root.getContext(), id));
		assertNotNull("no view " + id, v);
		return v;
	}

	protected static void type(Activity activity, String id, String text) {
		// A view with that id that is not an EditText throws ClassCastException here.
		EditText edit = view(activity, id);
		edit.setText(text);
	}

	/** Clicks a view a second after the last click, as a person would. */
	protected static void click(View v) {
		// Moving the clock a second per click keeps any two clicks at least a second apart on the
		// SDK's clock. The reset sets ResourceUtil.lastClickTime to -10000, so even the first
		// click is far from it.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
		v.performClick();
		ShadowLooper.idleMainLooper();
	}

	protected static boolean hasEvent(String name) {
		// An event matches on either its euid or its ename field. The first match returns true; no
		// events gives false.
		for (Map<String, String> e : server.events) {
			if (name.equals(e.get("euid")) || name.equals(e.get("ename"))) {
				return true;
			}
		}
		return false;
	}

	/** Runs the collector until a dialog class's weakly held instance is gone, as after its screen went away. */
	protected static void collect(Class<?> dialogClass) throws Exception {
		// The field must already hold a WeakReference, or instance.get() throws.
		Field field = dialogClass.getDeclaredField("instance");
		field.setAccessible(true);
		WeakReference<?> instance = (WeakReference<?>) field.get(null);
		// Tries up to 100 collections 10 ms apart, about a second, then fails if the dialog is
		// still reachable.
		for (int i = 0; i < 100 && instance.get() != null; i++) {
			System.gc();
			Thread.sleep(10);
		}
		assertNull(instance.get());
	}

	protected static String unique(String prefix) {
		// Adds nanoTime modulo 100000000 in base 36, at most six characters. For example 12345678
		// becomes 7clzi, giving login7clzi.
		return prefix + Long.toString(System.nanoTime() % 100000000L, 36);
	}
}
