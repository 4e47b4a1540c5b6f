/*
 * Requests the game bulletins and opens one GameNoticeDialog per notice returned, in array order.
 * Nothing reports back to the caller: a malformed response or a server failure is only written to
 * the log, and a lost network is ignored silently.
 */
package com.bradaria.sdkplay.open.usual;

import android.content.Context;
import android.util.Log;

import com.bradaria.sdkplay.account.AccountApi;
import com.bradaria.sdkplay.account.ResponseCallback;
import com.bradaria.sdkplay.dialog.GameNoticeDialog;
import com.bradaria.sdkplay.open.usual.info.GameNoticeInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IIceNotice {

    /**
     * force is passed to the request as is; its meaning is left to AccountApi.queryBulletin.
     */
    public static void showNoticeDialog(final Context context, boolean force) {
        AccountApi.queryBulletin(force, new ResponseCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSucc(JSONObject json) {
                try {
                    JSONArray array = json.getJSONArray("notices");
                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            // If element i is malformed, the loop stops there; dialogs already
                            // shown for earlier notices stay up and the rest are skipped.
                            GameNoticeInfo info = new GameNoticeInfo(array.getJSONObject(i));
                            // A fresh dialog is made per notice, so three notices open three
                            // dialogs.
                            GameNoticeDialog.newInstance(context).setNoticeInfo(info).show();
                        }
                    }
                } catch (JSONException e) {
                    Log.w("-1000", e.toString());
                }
            }

            @Override
            public void onFailed(String code, String message) {
                Log.d(code, message);
            }

            @Override
            public void onNetworkDisconnect() {
            }
        });
    }
}
