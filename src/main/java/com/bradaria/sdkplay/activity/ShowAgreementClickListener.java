/*
 * Opens the agreement dialog from AgreementDialog.getInstance for the phone registration activity
 * whenever the bound view is clicked.
 */
package com.bradaria.sdkplay.activity;

import android.view.View;

import com.bradaria.sdkplay.dialog.AgreementDialog;

final class ShowAgreementClickListener implements View.OnClickListener {
    private PhoneRegisterActivity activity;

    ShowAgreementClickListener(PhoneRegisterActivity phoneRegisterActivity) {
        this.activity = phoneRegisterActivity;
    }

    public final void onClick(View view) {
        AgreementDialog.getInstance(this.activity).show();
    }
}
