/*
 * Sends the code typed into the gift-code dialog to AccountApi.exchangeGiftCode, along with
 * SdkConfig.clientId and the logged-in user id. The exchange button is made unclickable first to
 * block repeat submissions. ExchangeResponseHandler makes it clickable again on failure,
 * disconnect and success.
 */
package com.bradaria.sdkplay.dialog;

import android.view.View;

import com.bradaria.sdkplay.account.AccountApi;
import com.bradaria.sdkplay.config.SdkConfig;
import com.bradaria.sdkplay.util.UserStore;
import com.loopj.android.http.RequestParams;

final class ExchangeClickListener implements View.OnClickListener {
	final GiftCodeDialog dialog;

	ExchangeClickListener(GiftCodeDialog giftCodeDialog) {
		this.dialog = giftCodeDialog;
	}

	public final void onClick(View v) {
		dialog.exchangeButton.setClickable(false);
		RequestParams lParams = new RequestParams();
		// The game_id field is filled from SdkConfig.clientId.
		lParams.put("game_id", SdkConfig.clientId);
		// The code is sent exactly as typed, untrimmed, and it may be empty.
		lParams.put("gift_code", dialog.codeInput.getText().toString());
		lParams.put("user_id", UserStore.getLoginId());

		AccountApi.exchangeGiftCode(lParams, new ExchangeResponseHandler(this));
	}
}
