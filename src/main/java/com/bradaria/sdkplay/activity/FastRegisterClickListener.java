/*
 * Copies the agreement checkbox state onto the FastRegisterActivity on each click: checked calls
 * setLoadingOk, unchecked calls setLoadingNO.
 */
package com.bradaria.sdkplay.activity;

import android.view.View;

final class FastRegisterClickListener implements View.OnClickListener {
    private FastRegisterActivity activity;

    FastRegisterClickListener(FastRegisterActivity mActivity) {
        activity = mActivity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.agreementCheckBox.isChecked()) {
            activity.setLoadingOk();
        } else {
            activity.setLoadingNO();
        }
    }
}
