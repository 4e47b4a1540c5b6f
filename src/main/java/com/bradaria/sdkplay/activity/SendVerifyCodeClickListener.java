/*
 * Checks the entered phone number and requests a verification code, letting only one request be
 * pending at a time.
 */
package com.bradaria.sdkplay.activity;

import android.view.View;

import com.bradaria.sdkplay.util.ResourceUtil;
import com.bradaria.sdkplay.util.UiUtils;

final class SendVerifyCodeClickListener implements View.OnClickListener {
    private PhoneRegisterActivity activity;

    SendVerifyCodeClickListener(PhoneRegisterActivity phoneRegisterActivity) {
        this.activity = phoneRegisterActivity;
    }

    public final void onClick(View view) {
        String str = this.activity.phoneEdit.getText().toString();
        // Only an 11-character string that begins with 1 passes. Ten characters, or a first
        // character other than 1, gets the error toast.
        if (str.length() != 11 || !str.startsWith("1")) {
            UiUtils.showToast(ResourceUtil.getString(this.activity, "bradaria_prompt_phone_error"));
        } else if (this.activity.canRequestCode) {
            // The flag is cleared before the request, so further taps are ignored until the
            // callback or the timer sets it back to true.
            this.activity.canRequestCode = false;
            this.activity.requestVerifyCode(str);
        }
    }
}
