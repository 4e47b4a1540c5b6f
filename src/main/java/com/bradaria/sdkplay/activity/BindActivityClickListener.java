/*
 * Toggles a BindActivity between its phone-binding and email-binding fragments on each click, and
 * relabels the activity's switchView to name the mode the user can switch back to.
 */
package com.bradaria.sdkplay.activity;

import android.view.View;

import com.bradaria.sdkplay.fragment.BindEmailFragment;
import com.bradaria.sdkplay.fragment.BindPhoneFragment;
import com.bradaria.sdkplay.util.ResourceUtil;

final class BindActivityClickListener implements View.OnClickListener {
    private BindActivity activity;

    BindActivityClickListener(BindActivity mActivity) {
        activity = mActivity;
    }

    @Override
    public final void onClick(View view) {
        // Nothing happens unless the fragment manager returns a list. Any current fragment that is
        // not a BindPhoneFragment, including the email one, leads to the phone fragment.
        if (activity.getSupportFragmentManager().getFragments() != null) {
            // 如果当前显示的是绑定手机的Fragment
            if (activity.getCurrentFrag() instanceof BindPhoneFragment) {
                // 切换到绑定邮箱的Fragment
                activity.replaceFragment(new BindEmailFragment());

                activity.switchView.setText(ResourceUtil.getString(activity.getApplicationContext(), "bradaria_text_phone_bind"));
            } else {
                activity.replaceFragment(new BindPhoneFragment());

                activity.switchView.setText(ResourceUtil.getString(activity.getApplicationContext(), "bradaria_text_email_bind"));
            }
        }
    }
}
