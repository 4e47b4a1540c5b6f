/*
 * Static entry points for account calls: fetching the server time, opening the nickname dialog and
 * posting profile changes. Each request goes through AccountApi with an anonymous ResponseCallback
 * whose outcomes are mapped onto the caller's callback, with "-1000" for an unparseable response
 * and "-1001" for a lost network. The nickname and profile paths first require
 * SdkConfig.showSplash to be true and AccountManager.isLoggedIn() to hold; otherwise they only
 * show a toast and never reach the callback. Profile updates also call DialogManager.dismissDialog
 * once the request ends, whatever the outcome.
 */
package com.bradaria.sdkplay.open.usual;

import android.content.Context;

import com.bradaria.sdkplay.account.AccountApi;
import com.bradaria.sdkplay.account.AccountManager;
import com.bradaria.sdkplay.account.ResponseCallback;
import com.bradaria.sdkplay.account.TokenManager;
import com.bradaria.sdkplay.config.SdkConfig;
import com.bradaria.sdkplay.config.Strings;
import com.bradaria.sdkplay.dialog.DialogManager;
import com.bradaria.sdkplay.dialog.NicknameDialog;
import com.bradaria.sdkplay.open.usual.callback.IIceModifyNickname;
import com.bradaria.sdkplay.open.usual.callback.IIceModifyUserInfo;
import com.bradaria.sdkplay.open.usual.callback.IIceServerTime;
import com.bradaria.sdkplay.util.UiUtils;
import com.bradaria.sdkplay.util.UserStore;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class IIceLogin {

    /**
     * Unlike the other methods, there is no init or login check here; the request is sent even
     * with a null callback, and its result is then dropped.
     */
    public static void getServerTime(final IIceServerTime time) {
        AccountApi.queryServerTime(new ResponseCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSucc(JSONObject json) {
                try {
                    // A response without a numeric "currentTime" throws here and is reported as
                    // "-1000" with the exception text.
                    long timevalue = json.getLong("currentTime");
                    if (time != null) {
                        time.succeed(timevalue);
                    }
                } catch (JSONException e) {
                    if (time != null) {
                        time.failed("-1000", e.toString());
                    }
                }
            }

            @Override
            public void onFailed(String code, String message) {
                if (time != null) {
                    time.failed(code, message);
                }
            }

            @Override
            public void onNetworkDisconnect() {
                if (time != null) {
                    time.failed("-1001", Strings.networkUnavailable);
                }
            }
        });
    }
    /**
     * The callback is handed to NicknameDialog; if either check fails it is never invoked.
     */
    public static void modifyNickname(Context context, IIceModifyNickname iIceModifyNickname) {
        if (!SdkConfig.showSplash) {
            UiUtils.showToast(Strings.sdkNotInit);
        } else {
            if (!AccountManager.isLoggedIn()) {
                UiUtils.showToast(Strings.userNotLogin);
            } else {
                NicknameDialog.getInstance(context).setCallback(iIceModifyNickname).show();
            }
        }
    }

    /**
     * A failed check shows a toast only; iIceModifyUserInfo is not told.
     */
    public static void modifyUserInfo(String nickname, String description, String phone, String mail, final IIceModifyUserInfo iIceModifyUserInfo) {
        if (!SdkConfig.showSplash) {
            UiUtils.showToast(Strings.sdkNotInit);
        } else {
            if (!AccountManager.isLoggedIn()) {
                UiUtils.showToast(Strings.userNotLogin);
            } else {
                modifyUserInfoRequest(nickname, description, phone, mail, iIceModifyUserInfo);
            }
        }
    }

    private static void modifyUserInfoRequest(String nickname, String description, String phone, String mail, final IIceModifyUserInfo iIceModifyUserInfo) {
        RequestParams params = new RequestParams();
        String token = TokenManager.getToken();
        params.put("access_token", token);
        params.put("user_id", UserStore.getLoginId());
        // Only non-null fields are added, so a null argument leaves that field out of the request;
        // e.g. nickname "Ann" with the rest null sends access_token, user_id and nickname only.
        if (nickname != null) {
            params.put("nickname", nickname);
        }
        if (description != null) {
            params.put("description", description);
        }
        if (phone != null) {
            params.put("phone", phone);
        }
        if (mail != null) {
            params.put("mail", mail);
        }
        AccountApi.modifyUserInfo(params, new ResponseCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSucc(JSONObject json) {

                if (iIceModifyUserInfo != null) {
                    iIceModifyUserInfo.succeed();
                }
                // dismissDialog runs after the callback on every outcome: success, failure and
                // disconnect.
                DialogManager.dismissDialog();
            }

            @Override
            public void onFailed(String code, String message) {
                // With no callback, failures fall back to a toast of the server message, so the
                // user still sees them.
                if (iIceModifyUserInfo != null) {
                    iIceModifyUserInfo.failed(code, message);
                } else {
                    UiUtils.showToast(message);
                }
                DialogManager.dismissDialog();
            }

            @Override
            public void onNetworkDisconnect() {
                if (iIceModifyUserInfo != null) {
                    iIceModifyUserInfo.failed("-1001", Strings.networkUnavailable);
                } else {
                    UiUtils.showToast(Strings.networkUnavailable);
                }
                DialogManager.dismissDialog();
            }
        });
    }
}
