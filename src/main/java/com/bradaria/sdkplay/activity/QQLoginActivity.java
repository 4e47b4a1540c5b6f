/*
 * Starts QQ login as soon as it is created, if App.gameId is non-empty, and sends the result to
 * QQLoginActivityListener. That listener is called only because onActivityResult forwards each
 * result to the SDK. With an empty game id, the screen does nothing.
 */
package com.bradaria.sdkplay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bradaria.sdkplay.App;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class QQLoginActivity extends Activity {

	Tencent tencent;
	UserInfo userInfo;
	private static final String LOG_TAG = "QQ Login Activity";
	private IUiListener listener = new QQLoginActivityListener(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Tencent.onActivityResultData(requestCode, resultCode, data, listener);
		if (requestCode == 10100 && resultCode == 11101) {
			Tencent.handleResultData(data, listener);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!App.gameId.equals("")) {
			tencent = Tencent.createInstance(App.gameId, App.getApplication().getApplicationContext());
			tencent.login(this, "all", listener);
		}
	}

}
