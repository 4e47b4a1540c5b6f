/*
 * Handles the nickname dialog's modify button. A blank or whitespace-only entry shows a resource
 * toast and sends nothing. Otherwise the untrimmed text goes to AccountApi.modifyUserInfo, along
 * with the access token and login id. NicknameCallback receives the result together with the
 * dialog, its IIceModifyNickname callback and the nickname sent.
 */
package com.bradaria.sdkplay.dialog;

import android.view.View;

import com.bradaria.sdkplay.account.AccountApi;
import com.bradaria.sdkplay.account.TokenManager;
import com.bradaria.sdkplay.util.ResourceUtil;
import com.bradaria.sdkplay.util.UiUtils;
import com.bradaria.sdkplay.util.UserStore;
import com.loopj.android.http.RequestParams;

final class ModifyClickListener implements
		View.OnClickListener {
	private NicknameDialog dialog;

	ModifyClickListener(NicknameDialog nicknameDialog) {
		this.dialog = nicknameDialog;
	}

	public final void onClick(View v) {
		boolean isValid = false;
		// A null Editable leaves isValid false and shows no toast.
		if (dialog.nicknameInput.getText() != null) {
			if (dialog.nicknameInput.getText().toString().trim().equals("")) {
				UiUtils.showResToast(ResourceUtil
						.getStringId(dialog.context,
								"bradaria_prompt_nickname_null"));
			} else {
				isValid = true;
			}
		}
		if (isValid) {
			String nickname = dialog.nicknameInput.getText().toString();
			// These stay null, so nickname is the only optional field sent from here. Description,
			// phone and mail are always left out.
			String description = null;
			String phone = null;
			String mail = null;
			RequestParams lParams = new RequestParams();
			lParams.put("access_token", TokenManager.getToken());
			lParams.put("user_id", UserStore.getLoginId());
			if (nickname != null) {
				lParams.put("nickname", nickname);
			}
			if (description != null) {
				lParams.put("description", description);
			}
			if (phone != null) {
				lParams.put("phone", phone);
			}
			if (mail != null) {
				lParams.put("mail", mail);
			}
			AccountApi.modifyUserInfo(lParams, new NicknameCallback(dialog,
					dialog.callback, nickname));
		}
	}
}
