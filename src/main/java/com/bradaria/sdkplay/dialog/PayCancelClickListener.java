/*
 * On cancel, reports canceled to the pay callback and then dismisses the pay dialog, so
 * payCallback must be set before this button is used.
 */
package com.bradaria.sdkplay.dialog;

import android.view.View;

final class PayCancelClickListener implements View.OnClickListener {
    private PayDialog activity;

    PayCancelClickListener(PayDialog activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.payCallback.canceled("canceled", "BasePayActivity canceled");
        activity.dismiss();
    }
}
