/*
 * Handles the update layout's close button according to SdkConfig.loginState as set by
 * GameUpdateDialog.applyUpdateInfo. A value of 0 does nothing, 1 posts an UpdateVersionToast to
 * the UI thread and then ends the process, and 2 dismisses the dialog. Any other value is ignored.
 */
package com.bradaria.sdkplay.dialog;

import android.view.View;

import com.bradaria.sdkplay.config.SdkConfig;

final class GameUpdateCloseListener implements View.OnClickListener {
    private GameUpdateDialog dialog;

    GameUpdateCloseListener(GameUpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (SdkConfig.loginState) {
            case 0:
                break;
            case 1:
                if (GameUpdateDialog.activity != null) {
                    GameUpdateDialog.activity.runOnUiThread(new UpdateVersionToast(
                            dialog));
                }
                System.exit(0);
                break;
            case 2:
                dialog.dismiss();
                break;
        }
    }
}
