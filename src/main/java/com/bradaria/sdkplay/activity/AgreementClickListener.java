/*
 * Switches the phone registration screen between its setLoadingOk and setLoadingNO states on each
 * click, choosing by whether the agreement checkbox is checked at that moment.
 */
package com.bradaria.sdkplay.activity;

import android.view.View;

final class AgreementClickListener implements View.OnClickListener {
    private PhoneRegisterActivity activity;

    AgreementClickListener(PhoneRegisterActivity phoneRegisterActivity) {
        this.activity = phoneRegisterActivity;
    }

    public final void onClick(View view) {
        if (this.activity.agreementCheck.isChecked()) {
            this.activity.setLoadingOk();
        } else {
            this.activity.setLoadingNO();
        }
    }
}
