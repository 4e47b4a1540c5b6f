/*
 * Dialog for changing the user's nickname. A static weak reference, set by the constructor and
 * cleared by dismiss, tracks the live dialog. getInstance builds a new dialog only after the
 * previous one was dismissed or collected. Each onCreate reports a change-nickname event, inflates
 * the layout, finds the modify button, close button and nickname field, and limits the field with
 * SpaceInputFilter followed by ChineseAwareLengthFilter at 16. It then attaches
 * ModifyClickListener and DialogCloseListener. ModifyClickListener reads nicknameInput, context
 * and callback directly, so those fields are package-private. The request result goes to
 * NicknameCallback along with the IIceModifyNickname given to setCallback.
 */
package com.bradaria.sdkplay.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.widget.Button;
import android.widget.EditText;

import com.bradaria.sdkplay.account.AccountApi;
import com.bradaria.sdkplay.account.TokenManager;
import com.bradaria.sdkplay.open.usual.callback.IIceModifyNickname;
import com.bradaria.sdkplay.util.ResourceUtil;
import com.bradaria.sdkplay.util.UiUtils;
import com.bradaria.sdkplay.util.SpaceInputFilter;
import com.bradaria.sdkplay.util.UserStore;
import com.loopj.android.http.RequestParams;

import java.lang.ref.WeakReference;

public final class NicknameDialog extends OrientationDialog {
	private Button closeButton;
	/**
	 * May stay null. It is passed unchanged to NicknameCallback.
	 */
	IIceModifyNickname callback = null;
	private Button modifyButton;
	EditText nicknameInput;
	Context context;
	/**
	 * Weak, so this static field alone does not keep a dialog alive. dismiss sets it back to null.
	 */
	private static WeakReference<NicknameDialog> instance;

	private NicknameDialog(Context context) {
		super(context);
		this.context = context;
		instance = new WeakReference<NicknameDialog>(this);
	}

	/**
	 * Returns the existing dialog when one is tracked and not yet collected; the context argument
	 * then has no effect.
	 */
	public static NicknameDialog getInstance(Context context) {
		if (instance == null || instance.get() == null) {
			new NicknameDialog(context);
		}
		return instance.get();
	}

	// The length limit is always 16, whatever maxLength says.
	private void setInputFilters(EditText editText, int maxLength) {
		// Filters run in array order, so the length filter sees the text after SpaceInputFilter
		// has processed it.
		editText.setFilters(new InputFilter[] { new SpaceInputFilter(),
				new ChineseAwareLengthFilter(this, 16) });
	}

	/**
	 * Builds the same request as ModifyClickListener, but all four fields come from the caller.
	 * Any null field is left out of the request.
	 */
	private void modifyNickname(String strNickname, String strDescription,
			String strPhone, String strMail, IIceModifyNickname iIceModifyNickname) {
		RequestParams lParams = new RequestParams();
		lParams.put("access_token", TokenManager.getToken());
		lParams.put("user_id", UserStore.getLoginId());
		if (strNickname != null) {
			lParams.put("nickname", strNickname);
		}
		if (strDescription != null) {
			lParams.put("description", strDescription);
		}
		if (strPhone != null) {
			lParams.put("phone", strPhone);
		}
		if (strMail != null) {
			lParams.put("mail", strMail);
		}
		AccountApi.modifyUserInfo(lParams, new NicknameCallback(this,
				iIceModifyNickname, strNickname));
	}

	private void bindViews() {
		modifyButton = (Button) findViewById(ResourceUtil.getId(context,
				"btn_modify_nickname"));
		closeButton = (Button) findViewById(ResourceUtil.getId(context,
				"close"));
		nicknameInput = (EditText) findViewById(ResourceUtil.getId(context,
				"uet_user_nickname"));
		setInputFilters(nicknameInput, 16);
	}

	/**
	 * Unlike getInstance, this builds a dialog only when no reference exists at all, not when a
	 * reference was collected.
	 */
	private static void createInstance(Context context) {
		if (instance == null) {
			new NicknameDialog(context);
		}
	}

	private void bindListeners() {
		ModifyClickListener modifyClickListener = new ModifyClickListener(this);
		modifyButton.setOnClickListener(modifyClickListener);
		closeButton.setOnClickListener(new DialogCloseListener(this));
	}

	/**
	 * Returns true only for a non-null, non-blank entry. A blank entry also shows the
	 * empty-nickname toast, and a null Editable returns false silently.
	 */
	private boolean validateNickname() {
		boolean isValid = false;
		if (nicknameInput.getText() != null) {
			if (nicknameInput.getText().toString().trim().equals("")) {
				UiUtils.showResToast(ResourceUtil.getStringId(context, "bradaria_prompt_nickname_null"));
			} else {
				isValid = true;
			}
		}
		return isValid;
	}

	public final NicknameDialog setCallback(IIceModifyNickname callback) {
		this.callback = callback;
		// Returns the dialog held by instance, for call chaining. While this is the tracked
		// dialog, that is this object.
		return instance.get();
	}

	/**
	 * Clearing the static reference lets the next getInstance call create a new dialog.
	 */
	public final void dismiss() {
		super.dismiss();
		if (instance != null) {
			instance.clear();
			instance = null;
		}
	}

	protected final void onCreate(Bundle savedInstanceState) {
		// Reported each time a new dialog is created, before its views are built.
		AccountApi.reportEvent("ice_sdk_changenickname", "修改昵称");
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(context,
				"bradaria_modify_nickname_act"));
		modifyButton = (Button) findViewById(ResourceUtil.getId(context,
				"btn_modify_nickname"));
		closeButton = (Button) findViewById(ResourceUtil.getId(context,
				"close"));
		nicknameInput = (EditText) findViewById(ResourceUtil.getId(context,
				"uet_user_nickname"));
		setInputFilters(nicknameInput, 16);
		modifyButton.setOnClickListener(new ModifyClickListener(this));
		closeButton.setOnClickListener(new DialogCloseListener(this));
	}
}
