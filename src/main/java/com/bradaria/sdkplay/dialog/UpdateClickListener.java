/*
 * Update button handler: on Wi-Fi, which is checked first, it starts the download at once; on
 * mobile data it shows a traffic warning; with neither, or with no known activity, it does
 * nothing.
 */
package com.bradaria.sdkplay.dialog;

import android.view.View;

final class UpdateClickListener implements View.OnClickListener {
    private GameUpdateDialog dialog;

    UpdateClickListener(GameUpdateDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View v) {
        if (GameUpdateDialog.activity != null) {
            if (GameUpdateDialog.isWifiConnected(GameUpdateDialog.activity)) {
                GameUpdateDialog.startDownload();
            } else if (GameUpdateDialog.isMobileConnected(GameUpdateDialog.activity)) {
                dialog.showTrafficWarning();
            }
        }
    }
}
