/*
 * Shows a change-password form with old, new and confirmation fields. It reports an event on
 * creation and attaches ModifyPasswordClickListener to the submit button. isLoginAllow checks the
 * form and shows a toast for the first problem it finds. clickHandler here handles only the close
 * view.
 */
package com.bradaria.sdkplay.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bradaria.sdkplay.account.AccountApi;
import com.bradaria.sdkplay.util.ResourceUtil;
import com.bradaria.sdkplay.util.UiUtils;

public class ModifyPasswordActivity extends BaseActivity {

    private Button submitButton;
    /**
     * Package-visible, like ensurePasswordEdit, so the click listener in this package can read
     * them.
     */
    EditText oldPasswordEdit;
    private EditText newPasswordEdit;
    EditText ensurePasswordEdit;

    private void initListener() {
        submitButton.setOnClickListener(new ModifyPasswordClickListener(this));
    }

    private void initView() {
        submitButton = (Button) findViewById(ResourceUtil.getId(this, "btn_modify_password"));
        oldPasswordEdit = (EditText) findViewById(ResourceUtil.getId(this, "uet_password_old"));
        newPasswordEdit = (EditText) findViewById(ResourceUtil.getId(this, "uet_password_new"));
        ensurePasswordEdit = (EditText) findViewById(ResourceUtil.getId(this, "uet_password_new_ensure"));
    }

    /**
     * Returns true only when all three fields are filled, the new and confirmation passwords are
     * each 7 to 19 characters long, and the two match. For example, a matching pair of 6-character
     * passwords still gets the length toast, because the length check comes before the match
     * check.
     */
    final boolean isLoginAllow() {
        if (oldPasswordEdit.getText() != null && newPasswordEdit.getText() != null) {
            String oldPassword = oldPasswordEdit.getText().toString();
            String newPassword = newPasswordEdit.getText().toString();
            String ensurePassword = ensurePasswordEdit.getText().toString();

            if (!oldPassword.equals("") && !newPassword.equals("") && !ensurePassword.equals("")) {
                if (newPassword.length() < 7 || newPassword.length() > 19 ||
                        ensurePassword.length() < 7 || ensurePassword.length() > 19) {
                    UiUtils.showToast(ResourceUtil.getString(this, "bradaria_prompt_password_error"));
                } else if (!newPassword.equals(ensurePassword)) {
                    UiUtils.showToast(ResourceUtil.getString(this, "bradaria_prompt_password_different"));
                } else {
                    return true;
                }
            } else {
                UiUtils.showToast(ResourceUtil.getString(this, "bradaria_prompt_password_null"));
            }
        }

        return false;
    }

    @Override
    public void clickHandler(View v) {
        // Fast repeated clicks are ignored, and any view other than close does nothing.
        boolean isFastClick = ResourceUtil.isFastClick();
        if (!isFastClick) {
            if (v.getId() == ResourceUtil.getId(getApplicationContext(), "close")) {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AccountApi.reportEvent("ice_sdk_changepassword", "修改密码");//修改密码
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayout(getApplicationContext(), "bradaria_modify_password_act"));

        initView();
        initListener();
    }

}
