/*
 * Collects UI helpers around one shared toast. Every show request ends in showMessage, which drops
 * empty text (and the literal "null", via StringUtils.isEmpty), skips showing while App reports
 * the app is in the background, and cancels the previous toast before it creates and shows a new
 * one. The other helpers test whether a point lies inside a view's bounds and install a single
 * input filter on an EditText.
 */
package com.bradaria.sdkplay.util;

import android.content.Context;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.bradaria.sdkplay.App;
import com.bradaria.sdkplay.f.toast.IToast;
import com.bradaria.sdkplay.f.toast.ToastWrapper;

public final class UiUtils {
    /**
     * The last toast shown, kept so that the next call or dismissCurrentToast can cancel it.
     */
    private static IToast currentToast = null;

    public static void showResToast(int resId) {
        if (!App.isAppInBackground()) {
            showToast(App.getApplication().getString(resId));
        }
    }

    public static void showContextResToast(Context context, int resId) {
        if (!App.isAppInBackground()) {
            showToast(context.getString(resId));
        }
    }

    /**
     * Uses the application context and does nothing when App.getApplication() is null.
     */
    public static void showToast(String message) {
        if (App.getApplication() != null) {
            showMessage(App.getApplication(), message);
        }
    }

    /**
     * Shows the message as a toast, cancelling the current one.
     *
     * @param context context used to create the toast
     * @param message  message to show
     */
    public static void showMessage(Context context, String message) {
        if (!StringUtils.isEmpty(message)) {


            if (!App.isAppInBackground()) {
                if (currentToast != null) {
                    currentToast.cancel();
                }
                currentToast = ToastWrapper.create(context, message, Toast.LENGTH_SHORT);
                currentToast.show();
            }
        }
    }

    private static boolean isPointInView(View v, int x1, int y1) {
        int l = v.getLeft();
        int t = v.getTop();
        int r = v.getRight();
        int b = v.getBottom();
        Log.i("UITest", "left = " + l + ",right = " + r + ",x = " + x1);
        // The bounds are inclusive on all four edges and are the view's position within its
        // parent, so x1 and y1 must be in the parent's coordinates; for example, left 10 and right
        // 50 accept both x = 10 and x = 50.
        if (l <= x1 && r >= x1 && t <= y1 && b >= y1)
            return true;
        return false;
    }

    private static void dismissCurrentToast() {
        if (currentToast != null) {
            currentToast.cancel();
        }
    }

    private static void setDigitFilter(EditText editText) {
        InputFilter[] filters = {new DigitInputFilter()};
        // setFilters replaces every filter already on the field, including any length limit.
        editText.setFilters(filters);
    }

    private static void setSpaceFilter(EditText editText) {
        InputFilter[] filters = {new SpaceInputFilter()};
        editText.setFilters(filters);
    }
}
