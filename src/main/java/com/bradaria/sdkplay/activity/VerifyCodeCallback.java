/*
 * Handles the verification code request. On success it resets the timer text to 60, starts the
 * countdown and stores the returned captcha on the activity. On a failure or a lost network it
 * allows requesting again and shows a toast.
 */
package com.bradaria.sdkplay.activity;

import android.util.Log;

import com.bradaria.sdkplay.config.Strings;
import com.bradaria.sdkplay.account.ResponseCallback;
import com.bradaria.sdkplay.util.ResourceUtil;
import com.bradaria.sdkplay.util.UiUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class VerifyCodeCallback implements ResponseCallback {
    private PhoneRegisterActivity activity;

    VerifyCodeCallback(PhoneRegisterActivity phoneRegisterActivity) {
        this.activity = phoneRegisterActivity;
    }

    public final void onStart() {
    }

    public final void onSucc(JSONObject object) {
        this.activity.timerText.setText("60");
        this.activity.countDownTimer.start();
        try {
            // If captcha is missing, the countdown still runs and the stored code keeps its
            // earlier value.
            this.activity.verifyCode = object.getString("captcha");
        } catch (JSONException e) {
            Log.e("TAG_PhoneRegisterActivity", e.toString());
        }
    }

    public final void onFailed(String code, String msg) {
        // This flag is set back here because the click listener cleared it before sending the
        // request.
        this.activity.canRequestCode = true;
        UiUtils.showToast(ResourceUtil.getString(this.activity, "bradaria_prompt_get_verifycode_fail"));
    }

    public final void onNetworkDisconnect() {
        this.activity.canRequestCode = true;
        UiUtils.showToast(Strings.networkUnavailable);
    }
}
