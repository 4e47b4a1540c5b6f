package com.bradaria.sdkplay.activity;

import android.view.View;

import com.bradaria.sdkplay.dialog.AgreementDialog;

final class ShowDialogClickListener implements View.OnClickListener {
    private PhoneRegisterActivity activity;

    ShowDialogClickListener(PhoneRegisterActivity phoneRegisterActivity) {
        this.activity = phoneRegisterActivity;
    }

    public final void onClick(View view) {
        AgreementDialog.getInstance(this.activity).show();
    }
}
