/*
 * Opens ModifyPasswordActivity from the account-switch dialog's context through the shared Intent,
 * setting the target class on each tap, and leaves the dialog open behind it.
 */
package com.bradaria.sdkplay.dialog;

import android.content.Intent;
import android.view.View;

import com.bradaria.sdkplay.activity.ModifyPasswordActivity;

final class ModifyPasswordClickListener implements View.OnClickListener {
    private AccountSwitchDialog dialog;
    private Intent intent;

    ModifyPasswordClickListener(AccountSwitchDialog dialog, Intent intent) {
        this.dialog = dialog;
        this.intent = intent;
    }

    @Override
    public final void onClick(View view) {
        intent.setClass(dialog.context, ModifyPasswordActivity.class);
        dialog.context.startActivity(intent);
    }
}
