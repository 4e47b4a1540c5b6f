/*
 * Handles the reply to a PhoneResetFragment code request. Success starts the 60-second countdown
 * and stores the server's code for later comparison, while a failure or a lost network reopens
 * sending and shows a toast.
 */
package com.bradaria.sdkplay.fragment;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import com.bradaria.sdkplay.account.ResponseCallback;
import com.bradaria.sdkplay.util.ResourceUtil;
import com.bradaria.sdkplay.util.UiUtils;

/**
 * 获取验证码的回调
 */

final class PhoneCodeCallback implements ResponseCallback {
    private PhoneResetFragment owner;

    PhoneCodeCallback(PhoneResetFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onSucc(JSONObject response) {
        owner.timerText.setText("60");
        // The timer starts before parsing, so it runs even if the reply lacks "captcha";
        // canSendCode stays false until the timer finishes.
        owner.timer.start();
        try {
            // validateInputs compares the user's entry against this value.
            owner.captcha = response.getString("captcha");
        } catch (JSONException e) {
            Log.e("TAG_ResetPhoneFragment", e.toString());
        }
    }

    @Override
    public final void onFailed(String code, String msg) {
        owner.canSendCode = true;
        UiUtils.showToast(ResourceUtil.getStringByName(owner.context, "bradaria_prompt_get_verifycode_fail"));
    }

    @Override
    public final void onNetworkDisconnect() {
        owner.canSendCode = true;
        UiUtils.showToast(ResourceUtil.getStringByName(owner.context, "bradaria_network_unavailable"));
    }
}
