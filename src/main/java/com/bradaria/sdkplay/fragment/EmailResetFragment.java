/*
 * Builds the email password-reset page once, caching its root view, and wires the submit button to
 * EmailResetClickListener, which calls back into validateEmail before sending. The emailAccount
 * and context fields are package-visible so that listener can read them.
 */
package com.bradaria.sdkplay.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.bradaria.sdkplay.util.ResourceUtil;
import com.bradaria.sdkplay.util.UiUtils;

/**
 * 邮箱重置密码
 */
public final class EmailResetFragment extends BaseFragment {

    /**
     * 提交按钮
     */
    private Button resetButton;

    /**
     * 重置邮箱帐号
     */
    EditText emailAccount;

    /**
     * 本页面的rootview
     */
    private View rootView = null;

    /**
     * 上下文
     */
    Context context = null;

    private void findViews() {
        resetButton = (Button) rootView.findViewById(ResourceUtil.getIdByName(context, "btn_email_reset"));
        emailAccount = (EditText) rootView.findViewById(ResourceUtil.getIdByName(context, "uet_email_account"));
    }

    private void bindListeners() {
        resetButton.setOnClickListener(new EmailResetClickListener(this));
    }

    /**
     * 校验邮箱帐号
     *
     * @return boolean 校验结果
     */
    boolean validateEmail() {
        // Stays false on every failing branch, including a null text, which returns without a
        // toast.
        boolean validated = false;
        if (emailAccount.getText() != null) {
            String email = emailAccount.getText().toString();

            if (email.equals("")) {
                UiUtils.showToast(ResourceUtil.getStringByName(context, "bradaria_prompt_email_null"));
            } else if (email.equals("") || !(email.contains("@")) || (email.indexOf("@") <= 0 || email.indexOf("@") >= (email.length() - 1))) {
                UiUtils.showToast(ResourceUtil.getStringByName(context, "bradaria_prompt_email_error"));
            } else {
                validated = true;
            }
        }
        return validated;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated only on the first call; later calls return the same cached view, so the fields
        // and the listener are set up only once.
        if (rootView == null) {
            // context must be set before the lookups below, which resolve resource ids by name
            // through it.
            context = getSafeActivity();
            rootView = inflater.inflate(ResourceUtil.getLayoutByName(getSafeActivity(), "bradaria_reset_email_frag"), null);

            // 添加邮箱的点击事件
            resetButton = (Button) rootView.findViewById(ResourceUtil.getIdByName(context, "btn_email_reset"));
            emailAccount = (EditText) rootView.findViewById(ResourceUtil.getIdByName(context, "uet_email_account"));
            resetButton.setOnClickListener(new EmailResetClickListener(this));
        }
        return rootView;

    }

}
