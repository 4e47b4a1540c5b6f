/*
 * Shows one dialog listing saved accounts so the player can pick one. show first closes any dialog
 * still open, inflates a layout whose list is bound to a UserAdapter, sizes and shows the dialog,
 * and then attaches AccountItemClickListener, whose tap calls dismissDialog. The static dialog
 * field is the only state, and show and dismissDialog share it. Any exception while building the
 * dialog resets that field to null.
 */
package com.bradaria.sdkplay.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bradaria.sdkplay.adapter.UserAdapter;
import com.bradaria.sdkplay.open.usual.info.User;
import com.bradaria.sdkplay.util.DeviceUtils;
import com.bradaria.sdkplay.util.ResourceUtil;

import java.util.List;

public final class AccountSelector {
    /**
     * Holds the open dialog, or null when none is showing; show sets it, and dismissDialog or a
     * failed show clears it.
     */
    private static Dialog dialog = null;

    public static void dismissDialog() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                // ignore...
            } finally {
                // Cleared in finally so the field is null even when dismiss throws, which lets the
                // next show start fresh.
                dialog = null;
            }
        }
    }

    public static void show(Context context, List<User> userList) {
        // Closing the previous dialog first means at most one account dialog is referenced at a
        // time.
        dismissDialog();
        try {
            if (context == null) {
                return;
            }
            if (context.isRestricted()) {
                return;
            }
            View contentView =
                    LayoutInflater
                            .from(context)
                            .inflate(
                                    ResourceUtil.getLayout(
                                            context,
                                            "bradaria_select_account_dialog"
                                    ),
                                    null

                            );
            ListView listView = (ListView) contentView.findViewById(
                    ResourceUtil.getId(
                            context,
                            "lv_account_select"
                    )
            );
            listView.setAdapter(new UserAdapter(context, userList));
            dialog = new Dialog(
                    context,
                    ResourceUtil.getStyle(
                            context,
                            "AccountSelectDialog"
                    )
            );
            dialog.setCancelable(true);
            // Height is 0 dp for a null or empty list and 96 dp otherwise; the width is fixed at
            // 270 dp. Both are converted to pixels by DeviceUtils.dpToPx.
            int listHeight = 0;
            if (userList != null && userList.size() > 0) {
                listHeight = 96;
            }
            dialog.setContentView(
                    contentView,
                    new ViewGroup.LayoutParams(
                            DeviceUtils.dpToPx(context, 270.0F),
                            DeviceUtils.dpToPx(context, listHeight)
                    )
            );
            dialog.show();
            listView.setOnItemClickListener(new AccountItemClickListener(userList));
        } catch (Exception e) {
            // Any exception here, for example from a layout or id lookup, only resets the field to
            // null and is not rethrown.
            dialog = null;
        }
    }

    private static Dialog getDialog() {
        return dialog;
    }
}
