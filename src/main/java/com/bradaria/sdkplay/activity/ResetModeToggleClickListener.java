/*
 * Swaps the reset password screen between the phone and email reset fragments on each click. It
 * also sets the switch text to name the other mode, the one the next click will show.
 */
package com.bradaria.sdkplay.activity;

import android.view.View;

import com.bradaria.sdkplay.fragment.EmailResetFragment;
import com.bradaria.sdkplay.fragment.PhoneResetFragment;
import com.bradaria.sdkplay.util.ResourceUtil;

final class ResetModeToggleClickListener implements View.OnClickListener {
    private ResetPasswordActivity activity;

    ResetModeToggleClickListener(ResetPasswordActivity resetPasswordActivity) {
        this.activity = resetPasswordActivity;
    }

    public final void onClick(View view) {
        // Nothing happens if the fragment manager returns a null list.
        if (this.activity.getSupportFragmentManager().getFragments() != null) {
            // Any current fragment other than PhoneResetFragment, including none at all, leads to
            // the phone fragment being shown.
            if (this.activity.getCurrentFrag() instanceof PhoneResetFragment) {
                this.activity.replaceFragment(new EmailResetFragment());
                this.activity.switchText.setText(ResourceUtil.getString(this.activity.getApplicationContext(), "bradaria_text_phone_reset"));
                return;
            }
            this.activity.replaceFragment(new PhoneResetFragment());
            this.activity.switchText.setText(ResourceUtil.getString(this.activity.getApplicationContext(), "bradaria_text_email_reset"));
        }
    }
}
