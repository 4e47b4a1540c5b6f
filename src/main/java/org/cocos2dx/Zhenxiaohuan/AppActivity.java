/*
 * Starts the UMeng game agent and the account SDK when the activity is created, then asks the SDK
 * to log in at once. Every SDK setting comes from the app's string and boolean resources, so
 * switching server or channel means editing resources, not code. The login callbacks only write to
 * the log, so the game gets no result from here. The static sActivity holds the most recently
 * created instance.
 */
package org.cocos2dx.Zhenxiaohuan;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.bradaria.sdkplay.open.usual.ICESDK;
import com.bradaria.sdkplay.open.usual.callback.LoginCallback;
import com.bradaria.sdkplay.open.usual.info.User;
import com.umeng.analytics.game.UMGameAgent;

/**
 * 游戏的主界面（游戏引擎不在此处）：用应用自己的设置初始化 SDK，然后登录。
 */
public class AppActivity extends Activity {

	private static final String TAG = "AppActivity";

	/**
	 * Assigned in onCreate to each newly created instance.
	 */
	public static Activity sActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sActivity = this;
		// UMengBridge's game calls need the game agent started first.
		UMGameAgent.init(this);
		// initsdk runs before doLogin; called the other way round, login would fail with the
		// not-initialised message the tests check for.
		ICESDK.initsdk(getApplication(),
				getString(R.string.bradaria_app_id),
				getString(R.string.bradaria_app_token),
				getString(R.string.bradaria_server_url),
				getString(R.string.bradaria_channel),
				getString(R.string.bradaria_app_key),
				getString(R.string.bradaria_app_sign),
				getResources().getBoolean(R.bool.bradaria_landscape));
		// The three callbacks only log. A successful login reads the user's name, so it relies on
		// a non-null user.
		ICESDK.doLogin(this, new LoginCallback() {
			@Override
			public void succeed(String code, User user) {
				Log.i(TAG, "login succeed: " + user.getUserName());
			}

			@Override
			public void canceled(String code, String message) {
				Log.i(TAG, "login canceled: " + code + " " + message);
			}

			@Override
			public void failed(String errcode, String message) {
				Log.i(TAG, "login failed: " + errcode + " " + message);
			}
		});
	}

	// UMeng's session follows the game's activity.
	@Override
	protected void onResume() {
		super.onResume();
		UMGameAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMGameAgent.onPause(this);
	}
}
