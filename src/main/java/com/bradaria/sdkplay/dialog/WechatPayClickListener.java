/*
 * When the WeChat pay button is tapped, checks that the WeChat app is installed. If it is, it
 * shows a loading dialog and asks the PayDialog to request a WeChat order; otherwise it shows a
 * toast and requests nothing.
 */
package com.bradaria.sdkplay.dialog;

import android.view.View;

import com.bradaria.sdkplay.App;
import com.bradaria.sdkplay.util.ResourceUtil;
import com.bradaria.sdkplay.util.UiUtils;

final class WechatPayClickListener implements View.OnClickListener {
    private PayDialog activity;

    WechatPayClickListener(PayDialog activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The check comes before the loading dialog, so no spinner is left open when WeChat is
        // missing, because only WechatPayCallback closes it.
        boolean installed = App.wxApi.isWXAppInstalled();
        if (installed) {
            DialogManager.showLoading(
                    activity.context,
                    ResourceUtil.getString(
                            activity.context,
                            "bradaria_hint_wechat_pay"
                    )
            );
            activity.requestWechatOrder();
        } else {
            UiUtils.showToast(
                    ResourceUtil.getString(
                            activity.context,
                            "bradaria_prompt_no_wechat_app"
                    )
            );
            return;
        }
    }
}
