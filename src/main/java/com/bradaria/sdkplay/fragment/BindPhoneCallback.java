/*
 * Handles the reply to a bind-phone verification code request for a BindPhoneFragment, writing the
 * results back into that fragment's fields.
 */
package com.bradaria.sdkplay.fragment;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import com.bradaria.sdkplay.account.ResponseCallback;
import com.bradaria.sdkplay.util.ResourceUtil;
import com.bradaria.sdkplay.util.UiUtils;

/**
 * 发送验证码绑定手机的请求
 */

final class BindPhoneCallback implements ResponseCallback {
    /**
     * 本类所属的fragment
     */
    private BindPhoneFragment owner;

    BindPhoneCallback(BindPhoneFragment f) {
        owner = f;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onSucc(JSONObject response) {
        // On success the countdown is shown from 60 and started before the code is read, so a
        // reply without a "captcha" field still starts the timer and only logs the JSONException;
        // verifyCode then keeps its earlier value.
        try {
            owner.timerText.setText("60");
            owner.countDownTimer.start();
            owner.verifyCode = response.getString("captcha");
        } catch (JSONException e) {
            Log.e("BindPhoneFragment", e.toString());

        }
    }

    @Override
    public final void onFailed(String code, String msg) {
        // Clears the send lock so another code can be requested, then shows a failure toast.
        owner.canSendCode = true;
        UiUtils.showToast(ResourceUtil.getStringByName(owner.context, "bradaria_prompt_get_verifycode_fail"));
    }

    @Override
    public final void onNetworkDisconnect() {
        // Same reset as a failed request, with a network message instead.
        owner.canSendCode = true;
        UiUtils.showToast(ResourceUtil.getStringByName(owner.context, "bradaria_network_unavailable"));
    }
}
