/*
 * Submit handler for the email reset page: when the fragment's email check passes, it shows a
 * loading dialog and asks AccountManager to start the mail change for the entered address;
 * otherwise the check's own toast is the only feedback.
 */
package com.bradaria.sdkplay.fragment;

import android.view.View;

import com.bradaria.sdkplay.account.AccountManager;
import com.bradaria.sdkplay.dialog.DialogManager;
import com.bradaria.sdkplay.util.ResourceUtil;

/**
 * 邮箱重置的点击事件
 */
final class EmailResetClickListener implements View.OnClickListener {

    private EmailResetFragment owner;

    EmailResetClickListener(EmailResetFragment f) {
        owner = f;
    }

    @Override
    public final void onClick(View arg0) {

        if (owner.validateEmail()) {
            DialogManager.showLoading(owner.context, ResourceUtil.getStringByName(owner.context, "bradaria_please_waiting_request"));
            AccountManager.requestMailChange(owner.emailAccount.getText().toString());
        }
    }
}
