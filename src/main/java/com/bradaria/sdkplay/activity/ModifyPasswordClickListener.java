/*
 * Submits a password change once the form passes the activity's isLoginAllow check. The old
 * password and the value of the confirmation field go to AccountManager.changePassword.
 */
package com.bradaria.sdkplay.activity;

import android.view.View;

import com.bradaria.sdkplay.account.AccountManager;

final class ModifyPasswordClickListener implements View.OnClickListener {
    private ModifyPasswordActivity activity;

    ModifyPasswordClickListener(ModifyPasswordActivity modifyPasswordActivity) {
        this.activity = modifyPasswordActivity;
    }

    public final void onClick(View view) {
        if (this.activity.isLoginAllow()) {
            AccountManager.changePassword(this.activity.oldPasswordEdit.getText().toString(), this.activity.ensurePasswordEdit.getText().toString());
        }
    }
}
