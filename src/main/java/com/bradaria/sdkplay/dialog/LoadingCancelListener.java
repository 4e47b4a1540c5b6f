/*
 * Runs when the loading dialog is canceled: calls NetworkClient.cancelAll, then sets
 * SdkConfig.isDebug to true.
 */
package com.bradaria.sdkplay.dialog;

import android.content.DialogInterface;

import com.bradaria.sdkplay.account.NetworkClient;
import com.bradaria.sdkplay.config.SdkConfig;

final class LoadingCancelListener implements DialogInterface.OnCancelListener {
    LoadingCancelListener() {}

    public final void onCancel(DialogInterface dialog) {
        NetworkClient.cancelAll();
        SdkConfig.isDebug = true;
    }
}
