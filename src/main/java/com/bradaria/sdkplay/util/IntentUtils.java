/*
 * Helpers for Android system actions: making an Activity full screen, opening an SMS compose
 * screen for a number, checking SIM state and asking the media scanner to index a file. Each
 * helper requires a non-null Context or Activity and throws NullPointerException with a fixed
 * message otherwise. Other bad input shows a long Toast instead of throwing. sendSms calls
 * isSimReady before building its intent.
 */
package com.bradaria.sdkplay.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

public final class IntentUtils {

    private static final String fileScheme = "file://";

    private static final String telScheme = "tel:";
    private static final String smsScheme = "smsto:";
    private static final String simUnavailableMessage = "SIM卡不可用！";
    private static final String invalidPhoneMessage = "手机号码有误！";

    private static final String invalidPathMessage = "无效的路径！";
    private static final String nullContextMessage = "上下文对象为空！";

    /**
     * 设置全屏, 要在OnCreate方法中调用
     *
     * @param activity 当前Activity
     */
    private static void setFullScreen(Activity activity) {
        if (activity != null) {
            // requestWindowFeature must run before the content view is set, which is why this
            // belongs in onCreate.
            activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

        } else {
            throw new NullPointerException(nullContextMessage);
        }
    }

    /**
     * 发送短信
     *
     * @param context 当前应用的上下文
     * @param phone   手机号码
     */
    private static void sendSms(Context context, String phone) {
        if (context == null) {
            throw new NullPointerException(nullContextMessage);
        }
        if (isSimReady(context)) {
            // Only numbers of exactly 11 characters are accepted, with no check that they are
            // digits. A null phone throws NullPointerException here.
            if (phone.length() == 11) {
                Intent smsIntent = new Intent(Intent.ACTION_SENDTO,
                        Uri.parse(new StringBuilder(smsScheme).append(phone).toString()));
                context.startActivity(smsIntent);
            } else {
                Toast.makeText(context, invalidPhoneMessage, Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(context, simUnavailableMessage, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * SIM卡状况检查
     *
     * @param context 当前应用的上下文
     */
    private static boolean isSimReady(Context context) {
        if (context == null) {
            throw new NullPointerException(nullContextMessage);
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE);
            if (null != tm) {
                // Returns true only when getSimState returns 5. A missing service, any other state
                // or an exception gives false.
                return 5 == tm.getSimState();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 让系统媒体扫描服务扫描指定文件
     *
     * @param context  当前Activity实例
     * @param filePath 文件路径
     */
    private static void scanMediaFile(Context context, String filePath) {
        if (context == null) {
            throw new NullPointerException(nullContextMessage);
        }
        if (filePath == null || "".equals(filePath)) {
            Toast.makeText(context, invalidPathMessage, Toast.LENGTH_LONG).show();
        } else {
            if (filePath.startsWith(fileScheme)) {
                context.sendBroadcast(
                        new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(filePath)));
            } else {
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.parse(fileScheme + filePath)));
            }
        }
    }

}
