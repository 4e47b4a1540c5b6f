/*
 * Runs the phone password-reset page. SendCodeClickListener requests a verification code,
 * PhoneCodeCallback stores it in captcha and starts the countdown, ResetVerifyCodeTimer posts each
 * tick to CountdownHandler, which updates timerText, and SubmitClickListener sends the new
 * password once validateInputs passes. canSendCode is the shared lock: it is cleared on click and
 * restored on request failure or when the countdown ends. The helper classes read and write the
 * package-visible fields directly, so those fields must be set in onCreateView before any of them
 * run.
 */
package com.bradaria.sdkplay.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bradaria.sdkplay.account.AccountApi;
import com.bradaria.sdkplay.account.TokenManager;
import com.bradaria.sdkplay.util.ResourceUtil;
import com.bradaria.sdkplay.util.UiUtils;
import com.loopj.android.http.RequestParams;

/**
 * 手机重置密码
 */
public final class PhoneResetFragment extends BaseFragment {

    /**
     * 提交按钮
     */
    private Button resetButton;

    /**
     * 手机帐号
     */
    EditText phoneAccount;

    /**
     * 验证码输入
     */
    EditText verifyCodeInput;

    /**
     * 重复密码输入
     */
    EditText passwordEnsureInput;

    /**
     * 计时型消息
     */
    static int timerMessage = 1001;

    /**
     * 计时型handler
     */
    Handler handler = new CountdownHandler(this, Looper.getMainLooper());

    /**
     * 计时器
     */
    CountDownTimer timer = new ResetVerifyCodeTimer(this, 60000, 1000);

    /**
     * 上下文
     */
    Context context = null;

    /**
     * 计时时间
     */
    TextView timerText;

    /**
     * 本Fragment的rootView
     */
    private View rootView = null;

    /**
     * 验证码
     */
    String captcha = "";

    /**
     * 是否可以发送验证码
     */
    boolean canSendCode = true;

    /**
     * 向服务器发送请求，获得验证码
     */
    void sendVerifyCode(String phone) {
        // The entered number gets a fixed "+86" prefix before going out as rec_num, alongside the
        // current access token.
        final String rec_num = "+86" + phone;
        RequestParams params = new RequestParams();
        params.put("access_token", TokenManager.getToken());
        params.put("rec_num", rec_num);
        // The reply arrives through PhoneCodeCallback, which updates captcha, the timer and
        // canSendCode.
        AccountApi.requestCaptcha(params, new PhoneCodeCallback(this));
    }

    private void getRootFragment() {

        resetButton = (Button) rootView.findViewById(ResourceUtil.getIdByName(context, "btn_phone_reset"));
        phoneAccount = (EditText) rootView.findViewById(ResourceUtil.getIdByName(context, "uet_phone_account"));
        verifyCodeInput = (EditText) rootView.findViewById(ResourceUtil.getIdByName(context, "uet_phone_password"));
        passwordEnsureInput = (EditText) rootView.findViewById(ResourceUtil.getIdByName(context, "uet_phone_password_ensure"));
        timerText = (TextView) rootView.findViewById(ResourceUtil.getIdByName(context, "tv_verification_code_timer"));
    }

    /**
     * 绑定监听事件
     */
    private void bindListeners() {
        // The timer text doubles as the send-code button.
        timerText.setOnClickListener(new SendCodeClickListener(this));
        resetButton.setOnClickListener(new SubmitClickListener(this));
    }

    /**
     * 校验用户在重置密码页面的输入
     *
     * @return 是否校验成功，true或false
     */
    boolean validateInputs() {
        // Checks run in a fixed order and only the first failure is toasted; the result stays
        // false on every failing branch.
        boolean validated = false;

        if (phoneAccount.getText() != null && verifyCodeInput.getText() != null) {
            String phone = phoneAccount.getText().toString();
            String passwordEnsure = passwordEnsureInput.getText().toString();

            final String inputVerifyCode = verifyCodeInput.getText().toString();

            if (phone.equals("")) {
                UiUtils.showToast(ResourceUtil.getStringByName(context, "bradaria_prompt_phone_null"));
            } else if (passwordEnsure.equals("")) {
                UiUtils.showToast(ResourceUtil.getStringByName(context, "bradaria_prompt_password_null"));
            } else if (passwordEnsure.length() < 7 || passwordEnsure.length() > 19) {
                UiUtils.showToast(ResourceUtil.getStringByName(context, "bradaria_prompt_password_error"));
            } else {
                // Only an 11-character phone passes here; the leading "1" rule is checked only
                // when a code is sent.
                if (phone.equals("") || phone.length() != 11) {
                    UiUtils.showToast(ResourceUtil.getStringByName(context, "bradaria_prompt_phone_error"));
                } else if (inputVerifyCode.equals("")) {
                    UiUtils.showToast(ResourceUtil.getStringByName(context, "bradaria_prompt_verifycode_null"));
                } else {
                    // captcha starts as "" and empty input is rejected above, so nothing validates
                    // until a code has been received.
                    if (!this.captcha.equals(inputVerifyCode)) {
                        UiUtils.showToast(ResourceUtil.getStringByName(context, "bradaria_prompt_verifycode_error"));
                    } else {
                        validated = true;
                    }
                }
            }
        }
        return validated;
    }


    /**
     * 创建View
     *
     * @param inflater           本类fragment的填充器
     * @param container          包含views的容器
     * @param savedInstanceState 包含之前被保存状态的Bundle
     * @return root view
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reported on every call, before the cached-view check, so showing the page again reports
        // again.
        AccountApi.reportEvent("ice_sdk_phonefind", "手机找回密码");
        // The view is inflated once; later calls return the cached rootView with its listeners
        // already bound.
        if (rootView == null) {
            // context is set first because every lookup below resolves ids through it.
            context = getSafeActivity();
            rootView = inflater.inflate(
                    ResourceUtil.getLayoutByName(context, "bradaria_reset_phone_frag"), null);
            // 添加手机的点击事件
            resetButton = (Button) rootView.findViewById(ResourceUtil.getIdByName(context, "btn_phone_reset"));
            phoneAccount = (EditText) rootView.findViewById(ResourceUtil
                    .getIdByName(context, "uet_phone_account"));
            verifyCodeInput = (EditText) rootView.findViewById(ResourceUtil.getIdByName(context, "uet_phone_password"));
            passwordEnsureInput = (EditText) rootView.findViewById(ResourceUtil.getIdByName(context, "uet_phone_password_ensure"));
            // timerText must be assigned before bindListeners, which attaches the send-code
            // listener to it.
            timerText = (TextView) rootView.findViewById(ResourceUtil
                    .getIdByName(context, "tv_verification_code_timer"));

            // 绑定事件
            bindListeners();

        }
        return rootView;
    }

    /**
     * 销毁操作
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler = null;
        }
        // The timer is cancelled so no later tick or finish touches this fragment's views or
        // canSendCode.
        if (timer != null) {
            timer.cancel();
        }
    }
}
