/*
 * Requests a verification code when the timer text is tapped, provided the phone is valid and no
 * request or countdown is in progress.
 */
package com.bradaria.sdkplay.fragment;

import android.view.View;

import com.bradaria.sdkplay.util.ResourceUtil;
import com.bradaria.sdkplay.util.UiUtils;

final class SendCodeClickListener implements View.OnClickListener {
    private PhoneResetFragment owner;

    SendCodeClickListener(PhoneResetFragment phoneResetFragment) {
        this.owner = phoneResetFragment;
    }

    @Override
    public void onClick(View v) {
        String phone = owner.phoneAccount.getText().toString();

        if ((phone.length() != 11) || (!phone.startsWith("1"))) {
            UiUtils.showToast(ResourceUtil.getStringByName(owner.context, "bradaria_prompt_phone_error"));
        } else {
            if (owner.canSendCode) {
                // Set before sending, so repeated taps are ignored until PhoneCodeCallback's
                // failure paths or the timer's finish set it back.
                owner.canSendCode = false;
                owner.sendVerifyCode(phone);
            }
        }

    }
}
