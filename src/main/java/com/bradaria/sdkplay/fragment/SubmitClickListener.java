/*
 * Submits the phone password reset. Once validateInputs passes, which includes the local
 * verification code match, it shows a loading dialog and passes the phone and the confirmation
 * password to AccountManager.
 */
package com.bradaria.sdkplay.fragment;

import android.view.View;

import com.bradaria.sdkplay.account.AccountManager;
import com.bradaria.sdkplay.dialog.DialogManager;
import com.bradaria.sdkplay.util.ResourceUtil;

final class SubmitClickListener implements View.OnClickListener {

    private PhoneResetFragment owner;

    SubmitClickListener(PhoneResetFragment phoneResetFragment) {
        super();
        this.owner = phoneResetFragment;
    }

    @Override
    public void onClick(View v) {
        if (owner.validateInputs()) {
            DialogManager.showLoading(owner.context, ResourceUtil.getStringByName(owner.context, "bradaria_please_waiting_request"));
            // Both values are read again from the fields at click time.
            AccountManager.changePasswordByPhone(owner.phoneAccount.getText().toString(),
                    owner.passwordEnsureInput.getText().toString());
        }
    }
}
