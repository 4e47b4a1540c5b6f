/*
 * Shows one SDK dialog at a time through static state. The state is the current Dialog, its
 * inflated view, the hint TextView, and the context from the last showLoading call, which
 * showSwitchAccountDialog reuses. Both show methods start with dismissDialog, so only the newest
 * dialog is tracked. showMessage updates the loading hint. When the message equals
 * Strings.hintClickCheckout, it replaces the loading dialog with a top-anchored switch-account
 * dialog. Both listeners are built once in the static initializer and shared by every dialog built
 * here.
 */
package com.bradaria.sdkplay.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradaria.sdkplay.config.Strings;
import com.bradaria.sdkplay.open.usual.info.User;
import com.bradaria.sdkplay.util.ResourceUtil;
import com.bradaria.sdkplay.util.StringUtils;
import com.bradaria.sdkplay.util.UserStore;

public final class DialogManager {

	// The switch button clicked.
	private static View.OnClickListener switchClickListener;
	// Loading dialog canceled.
	private static DialogInterface.OnCancelListener cancelListener;

	// TextView, displays the tips of the progress dialog text content.
	private static TextView hintText;

	// The loading dialog.
	private static Dialog dialog = null;

	// The custom loading view.
	private static View dialogView = null;

	/**
	 * showSwitchAccountDialog depends on this. If showLoading never ran with a context, it stays
	 * null and no switch dialog appears.
	 */
	private static Context context = null;

	public static void dismissDialog() {
		if (dialog == null)
			return;
		try {
			dialog.dismiss();
		} catch (Exception e) {
		} finally {
			// The field is cleared even when dismiss throws, so a failed dismiss never leaves a
			// stale dialog tracked.
			dialog = null;
		}
	}

	public static void showLoadingById(Context sdkContext, int resId) {
		showLoading(sdkContext, sdkContext.getString(resId));
	}

	public static void showLoading(Context sdkContext, String msg) {
		context = sdkContext;
		dismissDialog();
		try {
			// A null or restricted context shows nothing, and dialog stays null from the
			// dismissDialog call above.
			if (sdkContext != null && !sdkContext.isRestricted()) {
				dialogView = LayoutInflater.from(sdkContext).inflate(
						ResourceUtil.getLayoutId(sdkContext, "bradaria_loading_dialog"),
						null);
				hintText = (TextView) dialogView.findViewById(
						ResourceUtil.getId(sdkContext, "loading_hint_text"));
				// An empty message keeps the hint text that the layout defines.
				if (!StringUtils.isEmpty(msg)) {
					hintText.setText(msg);
				}
				dialog = new Dialog(sdkContext, 
						ResourceUtil.getStyleId(sdkContext, "CustomLoadingDialog"));
				// Touching outside or pressing back cancels the dialog, which runs cancelListener.
				dialog.setCanceledOnTouchOutside(true);
				dialog.setOnCancelListener(cancelListener);
				dialog.setContentView(dialogView, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				dialog.show();
			}
		} catch (Exception e) {
			// Any failure while inflating or showing leaves no dialog tracked.
			dialog = null;
		}
	}

	public static void showMessage(String msg) {
		if (hintText != null && msg != null) {
			// The switch dialog replaces hintText with its own button text view, so the setText
			// below writes msg into that view.
			if (msg.equals(Strings.hintClickCheckout)) {
				showSwitchAccountDialog(msg);
			}
			hintText.setText(msg);
		}
	}

	private static View getDialogView() {
		return dialogView;
	}

	private static Dialog getDialog() {
		return dialog;
	}

	private static void showSwitchAccountDialog(String msg) {
		dismissDialog();
		try {
			if (context != null && !context.isRestricted()) {
				dialogView = LayoutInflater.from(context).inflate(
						ResourceUtil.getLayoutId(context, "bradaria_switch_dialog"),
						null);
				if (!StringUtils.isEmpty(msg)) {
					hintText = (TextView) dialogView.findViewById(
							ResourceUtil.getId(context, "tv_login_switch_btn"));
					TextView lUsername = (TextView) dialogView.findViewById(
							ResourceUtil.getId(context,
									"tv_login_switch_username"));
					ImageView lSwitch = (ImageView) dialogView.findViewById(
							ResourceUtil.getId(context, "iv_login_switch_btn"));
					hintText.setText(msg);
					// Shows the name of the last user in UserStore. An empty list makes get(-1)
					// throw, which the catch below turns into no dialog.
					lUsername.setText(((User) UserStore.getUsers()
							.get(UserStore.getUsers().size() - 1))
							.getUserName());
					hintText.setOnClickListener(switchClickListener);
					lSwitch.setOnClickListener(switchClickListener);
				}
				dialog = new Dialog(context, ResourceUtil.getStyleId(context, "CustomSwitchDialog"));
				// Back and outside touches cannot close it. It closes through switchClickListener,
				// which calls dismissDialog.
				dialog.setCancelable(false);
				dialog.setContentView(dialogView, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				dialog.show();
				// Anchors the shown dialog to the top of the screen at full width and content
				// height, with no decor padding.
				Window lWindow = dialog.getWindow();
				if (lWindow != null) {
					lWindow.setGravity(Gravity.TOP);
					lWindow.getDecorView().setPadding(0, 0, 0, 0);
					WindowManager.LayoutParams lParams = lWindow.getAttributes();
					lParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
					lParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
					lWindow.setAttributes(lParams);
				}
			}
		} catch (Exception e) {
			dialog = null;
		}
	}

	static {
		// Shared by every dialog this class builds. The loading dialog uses the cancel listener,
		// and the switch dialog uses the click listener.
		cancelListener = new LoadingCancelListener();
		switchClickListener = new SwitchAccountClickListener();
	}
}
