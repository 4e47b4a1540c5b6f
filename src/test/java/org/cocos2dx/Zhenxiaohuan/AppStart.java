package org.cocos2dx.Zhenxiaohuan;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bradaria.sdkplay.account.TokenManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The app's start, as the README runs it (not part of the test suite): launches AppActivity under
 * Robolectric, with the stand-in server that the app's settings name, and prints the screen it
 * reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws InterruptedException {
		AppActivity game = Robolectric.buildActivity(AppActivity.class).setup().get();
		for (int i = 0; i < 100 && TokenManager.getToken().equals(""); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
		System.out.println("token from the server: " + (TokenManager.getToken().equals("") ? "none" : "yes"));
		Intent next = shadowOf(game).getNextStartedActivity();
		while (next != null && next.getComponent() == null) {
			next = shadowOf(game).getNextStartedActivity();
		}
		System.out.println("screen reached: " + (next == null ? game.getClass().getName()
				: next.getComponent().getClassName()));
	}
}
