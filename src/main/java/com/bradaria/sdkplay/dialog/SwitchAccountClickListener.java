package com.bradaria.sdkplay.dialog;

import android.view.View;

import com.bradaria.sdkplay.account.AccountManager;
import com.bradaria.sdkplay.config.SdkConfig;

final class SwitchAccountClickListener implements
		View.OnClickListener {
	SwitchAccountClickListener() {}

	/**
	 * Marks the user logged out and drops pending message MSG_LOGIN_SUCCESS before closing the current dialog,
	 * then opens the switch dialog if an activity is known.
	 */
	public final void onClick(View v) {
		SdkConfig.isLoggedIn = false;
		AccountManager.handler.removeMessages(AccountManager.MSG_LOGIN_SUCCESS);
		DialogManager.dismissDialog();
		if (AccountManager.activity != null) {
			AccountSwitchDialog.getInstance(AccountManager.activity).show();
		}
	}
}
