/*
 * Starts phone registration when clicked, but only after the activity's isLoginAllow check passes.
 * If the check fails, nothing happens here.
 */
package com.bradaria.sdkplay.activity;

import android.view.View;

final class PhoneRegisterClickListener implements View.OnClickListener {
    private PhoneRegisterActivity activity;

    PhoneRegisterClickListener(PhoneRegisterActivity phoneRegisterActivity) {
        this.activity = phoneRegisterActivity;
    }

    public final void onClick(View view) {
        if (this.activity.isLoginAllow()) {
            this.activity.phoneRegister();
        }
    }
}
