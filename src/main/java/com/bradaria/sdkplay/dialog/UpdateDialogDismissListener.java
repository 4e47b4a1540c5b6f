/*
 * Click listener for the update dialog's notice layout; it dismisses the dialog, which frees the
 * WebView and clears the static instance.
 */
package com.bradaria.sdkplay.dialog;

import android.view.View;

final class UpdateDialogDismissListener implements View.OnClickListener {
    private GameUpdateDialog dialog;

    UpdateDialogDismissListener(GameUpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
