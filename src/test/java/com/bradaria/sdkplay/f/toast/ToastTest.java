/*
 * Checks the SDK's prompts in two ways. The first stores the bradaria_toast_nouse_system flag and
 * still expects UiUtils.showToast to appear as a system toast that Robolectric records. The second
 * queues WindowToasts, one with text but no view and one shown twice, then runs the main looper
 * twenty seconds ahead and expects WindowToast.queue to be empty.
 */
package com.bradaria.sdkplay.f.toast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.bradaria.sdkplay.App;
import com.bradaria.sdkplay.SdkTestBase;
import com.bradaria.sdkplay.util.PrefsStore;
import com.bradaria.sdkplay.util.UiUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The SDK's prompts: the system toast on this platform, and the window toasts' queue.
 */
public class ToastTest extends SdkTestBase {

	@Test
	public void promptsShowAsSystemToastsWhereWindowToastsAreRefused() {
		// App's application is set directly, so PrefsStore and UiUtils have a context without
		// initsdk.
		App.setApplication(app);
		// what a ROM that wants window toasts has stored
		PrefsStore.getInstance().putBoolean("bradaria_toast_nouse_system", true);
		UiUtils.showToast("提示");
		assertEquals("提示", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void windowToastsWithoutAViewOrShownTwiceDoNotHoldUpTheOthers() {
		IToast viewless = new WindowToast(app).setText("a").setDuration(Toast.LENGTH_SHORT)
				.setGravity(Gravity.BOTTOM, 0, 0);
		// This toast has only text set, no view.
		viewless.show();
		IToast next = new WindowToast(app).setView(new TextView(app)).setDuration(Toast.LENGTH_SHORT);
		next.show();
		// Showing the same toast twice queues it again.
		next.show();
		new WindowToast(app).setView(new TextView(app)).setDuration(Toast.LENGTH_SHORT).show();
		// Twenty seconds of looper time lets each short toast expire in turn. A toast stuck at the
		// head would leave the queue non-empty.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
		assertTrue(WindowToast.queue.isEmpty());
	}
}
