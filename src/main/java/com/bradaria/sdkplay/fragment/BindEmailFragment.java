/*
 * Screen for binding an email address to the account. onCreateView inflates the layout once and
 * keeps it, looks up the views by resource name and wires three listeners: the agreement checkbox
 * toggles the bind button, the link opens the agreement dialog, and the bind button validates the
 * form before calling the account layer. Package-private fields let those listener classes reach
 * the views and context directly.
 */
package com.bradaria.sdkplay.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bradaria.sdkplay.util.ResourceUtil;
import com.bradaria.sdkplay.util.UiUtils;

/**
 * 绑定邮箱
 */
public final class BindEmailFragment extends BaseFragment {

	/**
	 * 绑定按钮
	 */
	Button bindButton;
	/**
	 * 邮箱地址输入框
	 */
	EditText emailAccountInput;
	/**
	 * 密码输入框
	 */
	EditText passwordInput;
	/**
	 * 确认密码输入框
	 */
	EditText passwordConfirmInput;
	/**
	 * Activity实例
	 */
	Context context = null;

	private Intent intent = new Intent();
	private View rootView = null;
	private TextView agreementLink;
	CheckBox agreementCheckBox;

	@Override
	public final View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		// The inflated view is cached, so a later onCreateView returns the same tree and the views
		// and listeners are bound only once.
		if (rootView == null) {
			context = getSafeActivity();
			rootView = inflater.inflate(ResourceUtil.getLayoutRes(
					getSafeActivity(), "bradaria_bind_email_frag"), null);
			this.bindViews();
			this.bindListeners();
		}
		return rootView;

	}

	/**
	 * 获取控件实例
	 */
	private void bindViews() {
		bindButton = (Button) rootView.findViewById(ResourceUtil.getId(context,
				"btn_email_binding"));
		emailAccountInput = (EditText) rootView.findViewById(ResourceUtil
				.getId(context, "uet_email_account"));
		passwordInput = (EditText) rootView.findViewById(ResourceUtil.getId(
				context, "uet_email_password"));
		passwordConfirmInput = (EditText) rootView.findViewById(ResourceUtil
				.getId(context, "uet_email_password_ensure"));
		agreementCheckBox = (CheckBox) rootView.findViewById(ResourceUtil
				.getId(context, "agreement_checkbox"));
		agreementLink = (TextView) rootView.findViewById(ResourceUtil.getId(
				context, "agreement"));

	}

	private void bindListeners() {
		agreementCheckBox.setOnClickListener(agreementCheckListener);
		bindButton.setOnClickListener(new BindEmailClickListener(this));
		agreementLink.setOnClickListener(new ShowAgreementListener(this));
	}

	/**
	 * Stops clicks and switches to the "no" colour resource; View.setOnClickListener makes a view
	 * clickable again, so this state holds only until a new listener is set.
	 */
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

	/**
	 * @brief 验证输入是否合法, 并提示用户非法的输入
	 * @return true表示合法
	 */
	boolean validateEmailInput() {
		// Checks run in order and only the first failure shows a toast; a null text in either
		// field returns false with no message.
		if (emailAccountInput.getText() != null
				&& passwordInput.getText() != null) {
			String acc = emailAccountInput.getText().toString();
			String password = passwordInput.getText().toString();
			String passwordConfirm = passwordConfirmInput.getText().toString();
			if (acc.equals("")) {
				UiUtils.showToast(ResourceUtil.getStringRes(context,
						"bradaria_prompt_email_null"));
			} else if (password.equals("") || passwordConfirm.equals("")) {
				UiUtils.showToast(ResourceUtil.getStringRes(context,
						"bradaria_prompt_password_null"));
			} else if (password.length() < 7
					|| password.length() > 19
					|| (passwordConfirm.length() < 7 || passwordConfirm
							.length() > 19)) {
				// Both passwords must be 7 to 19 characters inclusive, so a 6- or 20-character
				// entry ends here.
				UiUtils.showToast(ResourceUtil.getStringRes(context,
						"bradaria_prompt_password_error"));
			} else if (acc.equals("") || !acc.contains("@") || acc.indexOf("@") <= 0 || !(acc.indexOf("@") < (acc.length() - 1))) {
				// The first '@' needs at least one character on each side: "a@b" passes, "@b"
				// fails at index 0, and "a@" fails because the index equals length minus 1.
				UiUtils.showToast(ResourceUtil.getStringRes(context,
						"bradaria_prompt_email_error"));
			} else if (!password.equals(passwordConfirm)) {
				UiUtils.showToast(ResourceUtil.getStringRes(context,
						"bradaria_prompt_password_different"));
			} else {
				return true;
			}
		}
		return false;
	}

	/**
	 * Field initializers run at construction, before onCreateView, so this listener already exists
	 * when bindListeners attaches it.
	 */
	private View.OnClickListener agreementCheckListener = new AgreementCheckListener(
			this);

}
