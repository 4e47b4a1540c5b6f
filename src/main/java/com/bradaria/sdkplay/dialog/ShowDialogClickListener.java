package com.bradaria.sdkplay.dialog;

import android.view.View;

final class ShowDialogClickListener implements View.OnClickListener {
    private GameUpdateDialog dialog;

    ShowDialogClickListener(GameUpdateDialog sgb) {
        this.dialog = sgb;
    }

    /**
     * Does nothing unless GameUpdateDialog.activity is set; a forced update takes precedence over
     * an optional one.
     */
    public final void onClick(View v) {
        if (GameUpdateDialog.activity != null) {
            if (GameUpdateDialog.isForceUpdate(GameUpdateDialog.activity)) {
                GameUpdateDialog.applyWindowAnimation();
            } else if (GameUpdateDialog.isOptionalUpdate(GameUpdateDialog.activity)) {
                GameUpdateDialog.startDownload(dialog);
            }
        }
    }
}
