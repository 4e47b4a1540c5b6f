package com.bradaria.sdkplay.dialog;

import android.view.View;

final class DialogDismissListener implements View.OnClickListener {
    private AgreementDialog dialog;

    DialogDismissListener(AgreementDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
            dialog.dismiss();
    }
}
