/*
 * Runs phone registration: the user requests a code, fills in the phone, password and code fields,
 * agrees to the terms, then registers. requestVerifyCode asks the server for a code for the
 * number. Callbacks in this package receive this activity and use its package-visible fields, such
 * as verifyCode, canRequestCode, the timer and the handler. isLoginAllow treats passwordEdit as
 * the verification-code field and passwordEnsureEdit as the password. After registration, login
 * saves the account and signs in.
 */
package com.bradaria.sdkplay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bradaria.sdkplay.account.AccountApi;
import com.bradaria.sdkplay.account.AccountManager;
import com.bradaria.sdkplay.account.TokenManager;
import com.bradaria.sdkplay.config.Strings;
import com.bradaria.sdkplay.dialog.DialogManager;
import com.bradaria.sdkplay.util.ResourceUtil;
import com.bradaria.sdkplay.util.UiUtils;
import com.bradaria.sdkplay.util.UserStore;
import com.loopj.android.http.RequestParams;

public class PhoneRegisterActivity extends BaseActivity {

	private Button registerButton;
	CheckBox agreementCheck;
	EditText phoneEdit;
	private EditText passwordEdit;
	private EditText passwordEnsureEdit;
	private TextView agreementText;
	TextView timerText;
	private Intent intent;
	/**
	 * Bound to the main looper so its messages are handled on the UI thread. Set to null in
	 * onDestroy.
	 */
	Handler handler = new CountdownHandler(this, Looper.getMainLooper());
	/**
	 * Counts down 60 seconds in 1-second ticks.
	 */
	CountDownTimer countDownTimer = new VerifyCodeCountDownTimer(this, 60 * 1000L, 1000L);
	/**
	 * Empty until a code request fills it. While it is empty, isLoginAllow cannot pass, since the
	 * code field must be non-empty and equal to this value.
	 */
	String verifyCode = "";
	boolean canRequestCode = true;
	static int MSG_UPDATE_TIMER = 1001;

	private View.OnClickListener checkListener = new AgreementClickListener(this);

	private void initListener() {
		// 同意协议选择变化
		agreementCheck.setOnClickListener(checkListener);
		timerText.setOnClickListener(new SendVerifyCodeClickListener(this));
		agreementText.setOnClickListener(new ShowAgreementClickListener(this));
		registerButton.setOnClickListener(new PhoneRegisterClickListener(this));
	}

	private void initView() {
		registerButton = (Button) findViewById(ResourceUtil.getId(this, "btn_phone_register"));
		phoneEdit = (EditText) findViewById(ResourceUtil.getId(this, "uet_phone_account"));
		passwordEdit = (EditText) findViewById(ResourceUtil.getId(this, "uet_phone_password"));
		passwordEnsureEdit = (EditText) findViewById(ResourceUtil.getId(this, "uet_phone_password_ensure"));
		agreementCheck = (CheckBox) findViewById(ResourceUtil.getId(this, "agreement_checkbox"));
		timerText = (TextView) findViewById(ResourceUtil.getId(this, "tv_verification_code_timer"));
		agreementText = (TextView) findViewById(ResourceUtil.getId(this, "agreement"));
	}

	/**
	 * Checks run in order and only the first failure is toasted: phone present; password present
	 * and 7 to 19 characters; phone exactly 11 characters; code present; code equal to verifyCode.
	 * For example, a 10-digit phone with a valid password fails at the phone-length step.
	 */
	final boolean isLoginAllow() {
		if (phoneEdit.getText() != null && passwordEdit.getText() != null) {
			String phone = phoneEdit.getText().toString();
			String passwordEnsure = passwordEnsureEdit.getText().toString();
			String passwordEnsure2 = passwordEdit.getText().toString();
			if (phone.equals("")) {
				UiUtils.showToast(ResourceUtil.getString(this, "bradaria_prompt_phone_null"));
			} else if (passwordEnsure.equals("")) {
				UiUtils.showToast(ResourceUtil.getString(this, "bradaria_prompt_password_null"));
			} else if (passwordEnsure.length() < 7 || passwordEnsure.length() > 19) {
				UiUtils.showToast(ResourceUtil.getString(this, "bradaria_prompt_password_error"));
			} else if (phone.equals("") || phone.length() != 11) {
				UiUtils.showToast(ResourceUtil.getString(this, "bradaria_prompt_phone_error"));
			} else if (passwordEnsure2.equals("")) {
				UiUtils.showToast(ResourceUtil.getString(this, "bradaria_prompt_verifycode_null"));
			} else if (!verifyCode.equals(passwordEnsure2)) {
				UiUtils.showToast(ResourceUtil.getString(this, "bradaria_prompt_verifycode_error"));
			} else {
				return true;
			}
		}

		return false;
	}

	/**
	 * Saves the phone and password in UserStore before starting the username login, so the account
	 * is saved even if that login later fails.
	 */
	final void login() {
		UserStore.saveAccount(phoneEdit.getText().toString(), passwordEnsureEdit.getText().toString());
		DialogManager.showLoading(this, Strings.loginLoading);
		AccountManager.loginByUsername(phoneEdit.getText().toString(), passwordEnsureEdit.getText().toString());
	}

	final void phoneRegister() {
		// Sends the phone and the passwordEnsureEdit text. The result goes to
		// PhoneRegisterCallback, which holds this activity.
		AccountApi.registerByPhone(phoneEdit.getText().toString(), passwordEnsureEdit.getText().toString(), new PhoneRegisterCallback(this));
	}

	/**
	 * Adds a +86 prefix to the number, so 13800000000 becomes +8613800000000, and sends it with
	 * the current access token.
	 */
	final void requestVerifyCode(String phone) {
		String pp = "+86" + phone;
		RequestParams requestParams = new RequestParams();
		requestParams.put("access_token", TokenManager.getToken());
		requestParams.put("rec_num", pp);
		AccountApi.requestCaptcha(requestParams, new VerifyCodeCallback(this));
	}

	/**
	 * Makes the register button unclickable and recolors its text; setLoadingOk undoes both.
	 */
	final void setLoadingNO() {
		registerButton.setClickable(false);
		registerButton.setTextColor(getResources().getColor(ResourceUtil.getColor(this, "bradaria_color_btn_no")));
	}

	final void setLoadingOk() {
		registerButton.setClickable(true);
		registerButton.setTextColor(getResources().getColor(ResourceUtil.getColor(this, "bradaria_color_btn_ok")));
	}

	@Override
	public void clickHandler(View v) {
		boolean isFastClick = ResourceUtil.isFastClick();
		if (!isFastClick) {
			if (v.getId() == ResourceUtil.getId(getApplicationContext(), "back")) {
				finish();
			} else if (v.getId() == ResourceUtil.getId(getApplicationContext(), "close")) {
				AccountManager.loginCallback.canceled("canceled", "PhoneRegisterActivity canceled");
				// Close notifies loginCallback, then finishes every activity recorded in
				// ActivityStack, not just this one.
				ActivityStack.finishAll();
			} else if (v.getId() == ResourceUtil.getId(getApplicationContext(), "btn_phone_register")) {
				// Registration starts only after every isLoginAllow check has passed.
				if (isLoginAllow()) {
					phoneRegister();
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AccountApi.reportEvent("ice_sdk_phoneregister", "手机注册");//手机注册
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayout(getApplicationContext(), "bradaria_phone_register_act"));
		initView();
		initListener();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Drops this activity's reference to the handler, then cancels the timer so that no more
		// ticks arrive after the screen is destroyed.
		if (handler != null) {
			handler = null;
		}

		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

}
