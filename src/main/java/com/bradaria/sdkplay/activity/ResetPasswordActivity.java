/*
 * Hosts the password reset flow in a single fragment container, starting with PhoneResetFragment.
 * Clicks on switchText go to ResetModeToggleClickListener, which is given this activity. That
 * gives it access to replaceFragment and getCurrentFrag.
 */
package com.bradaria.sdkplay.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.bradaria.sdkplay.account.AccountManager;
import com.bradaria.sdkplay.fragment.BaseFragment;
import com.bradaria.sdkplay.fragment.PhoneResetFragment;
import com.bradaria.sdkplay.util.ResourceUtil;

import java.util.List;

public class ResetPasswordActivity extends BaseActivity {

    TextView switchText;

    private void initListener() {
        switchText.setOnClickListener(new ResetModeToggleClickListener(this));
    }

    private void initView() {
        switchText = (TextView) findViewById(ResourceUtil.getId(this, "tv_reset_switch"));

        // The first fragment is placed here, so the container is already filled before any switch
        // click.
        replaceFragment(new PhoneResetFragment());
    }

    /**
     * Each call replaces whatever fragment is in fl_reset_container, and commit applies the change
     * asynchronously.
     */
    final void replaceFragment(BaseFragment baseFragment) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(ResourceUtil.getId(this, "fl_reset_container"), baseFragment)
                .commit();
    }

    @Override
    public void clickHandler(View v) {
        boolean isFastClick = ResourceUtil.isFastClick();

        if (!isFastClick) {
            if (v.getId() == ResourceUtil.getId(getApplicationContext(), "back")) {
                finish();
            } else if (v.getId() == ResourceUtil.getId(getApplicationContext(), "close")) {
                if (AccountManager.loginCallback != null) {
                    AccountManager.loginCallback.canceled("canceled", "ResetPassword canceled");
                }

                // Close finishes every activity recorded in ActivityStack, after notifying
                // loginCallback when one is set.
                ActivityStack.finishAll();
            }
        }
    }

    /**
     * Treats the last fragment in the manager's list as the current one. If the list is empty,
     * get(-1) throws.
     */
    public BaseFragment getCurrentFrag() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();

        return (BaseFragment) fragments.get(fragments.size() - 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayout(getApplicationContext(), "bradaria_reset_act"));

        initView();
        initListener();
    }
}
