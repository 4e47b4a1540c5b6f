/*
 * On resume, starts the download through GameUpdateDialog.startDownload and then dismisses the
 * update dialog.
 */
package com.bradaria.sdkplay.dialog;

import android.view.View;

final class UpdateResumeClickListener implements View.OnClickListener {
    private UpdateDialog dialog;

    UpdateResumeClickListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        GameUpdateDialog.startDownload();
        dialog.dismiss();
    }
}
