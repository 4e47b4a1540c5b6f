/*
 * Handles a dialog button press by setting the global SdkConfig.isEnabled flag to true, the
 * opposite of the handler that sets it to false.
 */
package com.bradaria.sdkplay.activity;

import android.content.DialogInterface;

import com.bradaria.sdkplay.config.SdkConfig;

final class PositiveClickListener implements DialogInterface.OnClickListener {
    private LoginActivity activity;

    PositiveClickListener(LoginActivity loginActivity) {
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        SdkConfig.isEnabled = true;
    }
}
