/*
 * Closes the account-switch dialog when its close button is tapped, and then calls
 * AccountManager.postSuccess.
 */
package com.bradaria.sdkplay.dialog;

import android.view.View;

import com.bradaria.sdkplay.account.AccountManager;

final class AccountSwitchCloseClickListener implements View.OnClickListener {
    private AccountSwitchDialog dialog;

    AccountSwitchCloseClickListener(AccountSwitchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        AccountManager.postSuccess();
    }
}
