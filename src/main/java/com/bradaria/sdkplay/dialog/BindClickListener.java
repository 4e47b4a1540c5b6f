/*
 * Opens BindActivity from the account-switch dialog's context using the Intent it shares with the
 * other entry listeners. Unlike the switch-account entry, it leaves the dialog open.
 */
package com.bradaria.sdkplay.dialog;

import android.content.Intent;
import android.view.View;

import com.bradaria.sdkplay.activity.BindActivity;

final class BindClickListener implements View.OnClickListener {
    private AccountSwitchDialog dialog;
    private Intent intent;

    BindClickListener(AccountSwitchDialog dialog, Intent intent) {
        this.dialog = dialog;
        this.intent = intent;
    }

    @Override
    public final void onClick(View view) {
        intent.setClass(dialog.context, BindActivity.class);
        dialog.context.startActivity(intent);
    }
}
