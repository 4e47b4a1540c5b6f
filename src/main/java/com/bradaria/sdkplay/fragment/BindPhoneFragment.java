/*
 * Screen for binding a phone number. onCreateView reports a page event, inflates the layout once
 * and wires listeners for the agreement checkbox and link, the timer text that requests an SMS
 * code, and the bind button. Sending a code clears canSendCode; while VerifyCodeTimer runs, its
 * ticks pass through TimerHandler on the main looper into timerText, and its finish sets
 * canSendCode again. onDestroy drops the handler and cancels the timer.
 */
package com.bradaria.sdkplay.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bradaria.sdkplay.account.AccountApi;
import com.bradaria.sdkplay.account.TokenManager;
import com.bradaria.sdkplay.util.ResourceUtil;
import com.bradaria.sdkplay.util.UiUtils;
import com.loopj.android.http.RequestParams;

/**
 * 绑定手机
 */
public final class BindPhoneFragment extends BaseFragment {

	/**
	 * Message code shared by VerifyCodeTimer's ticks and TimerHandler to mark a countdown update.
	 */
	static int MSG_UPDATE_TIMER = 1001;
	private static String TAG = "BindPhoneFragment";

	/**
	 * 验证码输入框
	 */
	EditText verifyCodeInput;
	/**
	 * 手机号输入框
	 */
	EditText phoneInput;
	/**
	 * 密码输入框
	 */
	EditText passwordConfirmInput;
	/**
	 * 绑定按钮
	 */
	Button bindButton;
	TextView timerText;

	private Intent intent = new Intent();
	private View rootView = null;
	private TextView agreementLink;

	/**
	 * Bound to the main looper, so the text update in handleMessage runs on the UI thread
	 * whichever thread sends the tick.
	 */
	Handler timerHandler = new TimerHandler(this, Looper.getMainLooper());
	/**
	 * A 60-second countdown ticking each second, created with the fragment and cancelled in
	 * onDestroy.
	 */
	CountDownTimer countDownTimer = new VerifyCodeTimer(this, 1000 * 60, 1000);

	CheckBox agreementCheckBox;
	private View.OnClickListener agreementCheckListener = new AgreementClickListener(
			this);

	Context context = null;

	/**
	 * Value the typed code must equal in validatePhoneInput.
	 */
	String verifyCode = "";
	/**
	 * Cleared by SendVerifyCodeListener before a request and set back by VerifyCodeTimer.onFinish,
	 * so further taps in between send nothing.
	 */
	boolean canSendCode = true;

	@Override
	public final View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		// Reported on every onCreateView call, even when the cached view is reused; key and title
		// match the phone-binding values in PageTitles.
		AccountApi.reportEvent("ice_sdk_phonebinding", "手机绑定页面");
		// Inflated once and kept, so the views and listeners are bound only on the first call.
		if (rootView == null) {
			context = getSafeActivity();
			rootView = inflater.inflate(ResourceUtil.getLayoutRes(context,
					"bradaria_bind_phone_frag"), null);
			bindViews();
			bindListeners();
		}
		return rootView;

	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		if (timerHandler != null) {
			timerHandler = null;
		}
		if (countDownTimer != null) {
			// Stops any further onTick and onFinish calls.
			countDownTimer.cancel();
		}
	}

	@SuppressWarnings("UnusedDeclaration")
	@Override
	public final void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@SuppressWarnings("ConstantConditions")
	void sendVerifyCode(final String phone) {
		// The number gets a +86 prefix: "13000000000" goes out as "+8613000000000", together with
		// the current access token.
		String account = "+86" + phone;
		RequestParams params = new RequestParams();
		params.put("access_token", TokenManager.getToken());
		params.put("rec_num", account);
		// The reply goes to BindPhoneCallback, which is given this fragment.
		AccountApi.requestCaptcha(params, new BindPhoneCallback(this));
	}

	/**
	 * 获取控件实例
	 */
	private void bindViews() {
		bindButton = (Button) rootView.findViewById(ResourceUtil.getId(context,
				"btn_phone_binding"));
		timerText = (TextView) rootView.findViewById(ResourceUtil.getId(context,
				"tv_verification_code_timer"));
		phoneInput = (EditText) rootView.findViewById(ResourceUtil.getId(
				context, "uet_phone_account"));
		verifyCodeInput = (EditText) rootView.findViewById(ResourceUtil.getId(
				context, "uet_phone_password"));
		passwordConfirmInput = (EditText) rootView.findViewById(ResourceUtil
				.getId(context, "uet_phone_password_ensure"));
		agreementCheckBox = (CheckBox) rootView.findViewById(ResourceUtil
				.getId(context, "agreement_checkbox"));
		agreementLink = (TextView) rootView.findViewById(ResourceUtil.getId(
				context, "agreement"));
	}

	/**
	 * 绑定事件监听
	 */
	private void bindListeners() {
		agreementCheckBox.setOnClickListener(agreementCheckListener);
		timerText.setOnClickListener(new SendVerifyCodeListener(this));
		agreementLink.setOnClickListener(new AgreementLinkListener(this));
		bindButton.setOnClickListener(new BindPhoneClickListener(this));
	}

	/**
	 * @brief 验证输入是否合法, 并提示用户非法的输入
	 * @return true表示合法
	 */
	boolean validatePhoneInput() {
		// Only the first failing rule shows a toast; the password must be 7 to 19 characters and
		// the phone exactly 11, so the 10-digit "1300000000" is rejected.
		if (phoneInput.getText() != null && verifyCodeInput.getText() != null) {
			String acc = phoneInput.getText().toString();
			String passwordConfirm = passwordConfirmInput.getText().toString();
			String inputCode = verifyCodeInput.getText().toString();
			if (acc.equals("")) {
				UiUtils.showToast(ResourceUtil.getStringRes(context,
						"bradaria_prompt_phone_null"));
			} else if (passwordConfirm.equals("")) {
				UiUtils.showToast(ResourceUtil.getStringRes(context,
						"bradaria_prompt_password_null"));
			} else if (passwordConfirm.length() < 7
					|| passwordConfirm.length() > 19) {
				UiUtils.showToast(ResourceUtil.getStringRes(context,
						"bradaria_prompt_password_error"));
			} else if (acc.equals("") || acc.length() != 11) {
				UiUtils.showToast(ResourceUtil.getStringRes(context,
						"bradaria_prompt_phone_error"));
			} else if (inputCode.equals("")) {
				UiUtils.showToast(ResourceUtil.getStringRes(context,
						"bradaria_prompt_verifycode_null"));
			} else if (!verifyCode.equals(inputCode)) {
				UiUtils.showToast(ResourceUtil.getStringRes(context,
						"bradaria_prompt_verifycode_error"));
			} else {
				return true;
			}
		}
		return false;
	}

	void disableBindButton() {
		bindButton.setClickable(false);
		bindButton.setTextColor(getResources().getColor(
				ResourceUtil.getColorRes(context, "bradaria_color_btn_no")));
	}

	void enableBindButton() {
		bindButton.setClickable(true);
		bindButton.setTextColor(getResources().getColor(
				ResourceUtil.getColorRes(context, "bradaria_color_btn_ok")));
	}

}
