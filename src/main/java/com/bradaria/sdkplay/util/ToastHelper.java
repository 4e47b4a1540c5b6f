/*
 * Wraps an Android Toast behind the IToast interface. Each setter forwards to the toast and
 * returns this, so calls can be chained, as makeToast does with text and then duration. The
 * Context constructor creates a short, empty toast. The no-argument constructor leaves toast null,
 * in which case show and cancel do nothing. formatDate is a separate helper that turns a Date into
 * a short display string relative to the current time.
 */
package com.bradaria.sdkplay.util;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.bradaria.sdkplay.f.toast.IToast;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ToastHelper implements IToast {

    public Toast toast;
    private Context context;

    public ToastHelper() {
    }

    public ToastHelper(final Context context) {
        this.toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
    }

    private static IToast makeToast(Context context, String message, long duration) {
        return new ToastHelper(context).setText(message).setDuration(duration);
    }

    /**
     * 时间显示格式化
     */
    public static String formatDate(Date date) {
        // A null date gives the empty string.
        String returnTime = "";
        if (date != null) {
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");
            SimpleDateFormat sdf3 = new SimpleDateFormat("MM-dd");
            SimpleDateFormat sdf4 = new SimpleDateFormat("yyyy");
            SimpleDateFormat sdf5 = new SimpleDateFormat("dd");

            String time1 = sdf1.format(date);
            returnTime = sdf2.format(date);

            String time2 = sdf4.format(date);
            String time4 = sdf3.format(date);

            // The current time is read once per call, so the result depends on the device clock
            // and default time zone.
            Long longs = System.currentTimeMillis();
            Date d = new Date(longs);

            String time5 = sdf3.format(d);
            String time6 = sdf4.format(d);

            // Same year and same month-day gives HH:mm. Same year but another day gives MM-dd. Any
            // other year gives yyyy-MM-dd.
            if (time2.equals(time6)) {
                if (!time4.equals(time5)) {
                    returnTime = time4;
                }
            } else {
                returnTime = time1;
            }
        }
        return returnTime;
    }

    @Override
    public IToast setMargin(float horizontalMargin, float verticalMargin) {
        toast.setMargin(horizontalMargin, verticalMargin);
        return this;
    }

    @Override
    public IToast setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
        return this;
    }

    @Override
    public IToast setDuration(long duration) {
        // The duration is narrowed to int. Toast.setDuration expects LENGTH_SHORT or LENGTH_LONG,
        // not milliseconds.
        toast.setDuration((int) duration);
        return this;
    }

    @Override
    public IToast setView(View view) {
        toast.setView(view);
        return this;
    }

    @Override
    public IToast setText(String message) {
        toast.setText(message);
        return this;
    }

    @Override
    public void show() {
        if (toast != null) {
            toast.show();
        }
    }

    @Override
    public void cancel() {
        if (toast != null) {
            toast.cancel();
        }
    }

}
