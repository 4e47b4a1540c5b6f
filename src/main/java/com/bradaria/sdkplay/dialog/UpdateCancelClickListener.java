/*
 * Update dialog's cancel handler: sets state to 1, then exits the app when loginState is 1,
 * dismisses when it is 2, and otherwise leaves the dialog open.
 */
package com.bradaria.sdkplay.dialog;

import android.view.View;

import com.bradaria.sdkplay.config.SdkConfig;

final class UpdateCancelClickListener implements View.OnClickListener {
	private GameUpdateDialog dialog;

	UpdateCancelClickListener(GameUpdateDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		GameUpdateDialog.state = 1;
		switch (SdkConfig.loginState) {
		case 1:
			dialog.exitApp();
			break;
		case 2:
			dialog.dismiss();
			break;
		}
	}
}
