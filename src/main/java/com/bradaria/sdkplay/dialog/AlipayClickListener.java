/*
 * When the Alipay button is tapped, shows a loading dialog with the Alipay hint string and asks
 * the PayDialog to request an order. AlipayCallback closes that loading dialog on each kind of
 * reply.
 */
package com.bradaria.sdkplay.dialog;

import android.view.View;

import com.bradaria.sdkplay.util.ResourceUtil;

final class AlipayClickListener implements View.OnClickListener {
    private PayDialog activity;

    AlipayClickListener(PayDialog activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        DialogManager.showLoading(
                activity.context,
                ResourceUtil.getString(
                        activity.context,
                        "bradaria_hint_alipay_pay"
                )
        );
        activity.requestAlipayOrder();
    }
}
