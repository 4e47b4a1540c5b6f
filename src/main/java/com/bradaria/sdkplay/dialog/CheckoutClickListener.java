/*
 * Switches account: it starts LoginActivity from the dialog's context with the shared Intent, then
 * dismisses the dialog. Dismissing also clears the dialog's static instance, so the next open
 * builds a new one.
 */
package com.bradaria.sdkplay.dialog;

import android.content.Intent;
import android.view.View;

import com.bradaria.sdkplay.activity.LoginActivity;

final class CheckoutClickListener implements View.OnClickListener {
    private AccountSwitchDialog dialog;
    private Intent intent;

    CheckoutClickListener(AccountSwitchDialog dialog, Intent intent) {
        this.dialog = dialog;
        this.intent = intent;
    }

    @Override
    public final void onClick(View view) {
        intent.setClass(dialog.context, LoginActivity.class);
        dialog.context.startActivity(intent);
        dialog.dismiss();
    }
}
