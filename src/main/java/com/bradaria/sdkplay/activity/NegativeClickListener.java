/*
 * Handles a dialog button press by setting the global SdkConfig.isEnabled flag to false, and every
 * later reader of that flag sees the change.
 */
package com.bradaria.sdkplay.activity;

import android.content.DialogInterface;

import com.bradaria.sdkplay.config.SdkConfig;

final class NegativeClickListener implements DialogInterface.OnClickListener {
    private LoginActivity activity;

    NegativeClickListener(LoginActivity loginActivity) {
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        SdkConfig.isEnabled = false;
    }
}
