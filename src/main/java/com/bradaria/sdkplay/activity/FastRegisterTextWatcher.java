/*
 * Watches a text field of FastRegisterActivity and clears the activity's emailSwitchView text
 * whenever the edited content is non-empty. The other two TextWatcher callbacks do nothing.
 */
package com.bradaria.sdkplay.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class FastRegisterTextWatcher implements TextWatcher {
    private FastRegisterActivity activity;

    FastRegisterTextWatcher(FastRegisterActivity mActivity) {
        activity = mActivity;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Empty text leaves the view unchanged, so clearing the field does not bring back the
        // earlier text.
        if (s.toString().length() > 0) {
            activity.emailSwitchView.setText("");
        }
    }
}
