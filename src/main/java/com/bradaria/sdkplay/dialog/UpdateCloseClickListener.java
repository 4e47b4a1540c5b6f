/*
 * Dismisses the update dialog; UpdateDialog binds this one listener to both its close and cancel
 * buttons.
 */
package com.bradaria.sdkplay.dialog;

import android.view.View;

final class UpdateCloseClickListener implements View.OnClickListener {
    private UpdateDialog dialog;

    UpdateCloseClickListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
