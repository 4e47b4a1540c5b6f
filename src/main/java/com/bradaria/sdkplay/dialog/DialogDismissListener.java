/*
 * Closes the agreement dialog when its close button is tapped; that dismiss also tears down the
 * dialog's WebView.
 */
package com.bradaria.sdkplay.dialog;

import android.view.View;

final class DialogDismissListener implements View.OnClickListener {
    private AgreementDialog dialog;

    DialogDismissListener(AgreementDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
