/*
 * Runnable that shows a fixed toast asking the user to update to a new version.
 */
package com.bradaria.sdkplay.dialog;

import com.bradaria.sdkplay.util.UiUtils;

final class UpdateVersionToast implements Runnable {
	private GameUpdateDialog dialog;

	UpdateVersionToast(GameUpdateDialog gameUpdateDialog) {}

	public final void run() {
		UiUtils.showToast("请更新版本！");
	}
}
