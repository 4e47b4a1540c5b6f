/*
 * Hands an empty JSON reply straight to PasswordLoginCallback and to ThirdPartLoginCallback, with
 * no network involved. The test then checks that the login callback on AccountManager heard
 * exactly two failures, each with code -1000. A success, a cancel or a second call from either
 * handler would add an entry and change the list's text.
 */
package com.bradaria.sdkplay.account;

import static org.junit.Assert.assertEquals;

import com.bradaria.sdkplay.App;
import com.bradaria.sdkplay.SdkTestBase;
import com.bradaria.sdkplay.open.usual.callback.LoginCallback;
import com.bradaria.sdkplay.open.usual.info.User;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * A login reply without the token fields ends in one failure and nothing after it.
 */
public class LoginReplyTest extends SdkTestBase {

	@Test
	public void repliesWithoutTokenFieldsFailOnce() {
		// App's application is set directly, as initsdk is not called in this test.
		App.setApplication(app);
		List<String> heard = new ArrayList<>();
		AccountManager.loginCallback = new LoginCallback() {
			public void succeed(String code, User user) { heard.add("succeed"); }
			public void canceled(String code, String message) { heard.add("canceled"); }
			public void failed(String code, String message) { heard.add("failed " + code); }
		};
		new PasswordLoginCallback("name", "password").onSucc(new JSONObject());
		new ThirdPartLoginCallback().onSucc(new JSONObject());
		// Only idles the main looper, so anything the handlers posted runs before the check.
		await(() -> true);
		assertEquals("[failed -1000, failed -1000]", heard.toString());
	}
}
