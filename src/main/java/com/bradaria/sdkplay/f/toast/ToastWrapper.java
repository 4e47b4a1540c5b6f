/*
 * Builds a delegate toast in its private constructor and forwards every IToast call to it. Each
 * forwarding method returns what the delegate returns, not this wrapper, so chained calls continue
 * on the delegate. create is the only public way to get a wrapper with a delegate. The class also
 * holds two unrelated static helpers, compress and decompress, that gzip a string into an
 * ISO-8859-1 string and reverse that.
 */
package com.bradaria.sdkplay.f.toast;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.bradaria.sdkplay.util.DeviceUtils;
import com.bradaria.sdkplay.util.PrefsStore;
import com.bradaria.sdkplay.util.ToastHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * App<--Wrapper<--WindowToast
 * <p>
 * App<--Wrapper<--ToastHelper
 * <p>
 * Android 7.1 以下的小米，魅族，华为使用 WindowToast，其余使用 ToastHelper，判断结果记录在偏好设置中
 * (7.1 起本应用没有令牌就不能添加 toast 类型的窗口).
 */
public class ToastWrapper implements IToast {

  /**
   * Chosen once in the private constructor and never replaced.
   */
  private IToast delegate;

  public ToastWrapper() {
  }

  private ToastWrapper(Context context, String text, int duration) {
    // The use-system flag is tested before the nouse flag, so if both are stored, ToastHelper
    // wins.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1
        || PrefsStore.getInstance().getBoolean("bradaria_toast_use_system", false)) {
      delegate = new ToastHelper(context).setText(text).setDuration(duration);
    } else if (PrefsStore.getInstance().getBoolean("bradaria_toast_nouse_system", false)) {
      delegate = new WindowToast(context)
          .setText(text)
          .setDuration(duration)
          .setGravity(Gravity.BOTTOM, 0, DeviceUtils.dpToPx(context, 64.0F));
    } else {
      // Reached only below 7.1 while neither flag is stored. The ROM check reads build.prop, and
      // storing its result sends later toasts into one of the branches above.
      if (RomChecker.isMiui() || RomChecker.isEmui() || RomChecker.isFlyme()) {
        PrefsStore.getInstance().putBoolean("bradaria_toast_nouse_system", true);
        delegate = new WindowToast(context)
            .setText(text)
            .setDuration(duration)
            .setGravity(Gravity.BOTTOM, 0, DeviceUtils.dpToPx(context, 64.0F));
      } else {
        PrefsStore.getInstance().putBoolean("bradaria_toast_use_system", true);
        delegate = new ToastHelper(context).setText(text).setDuration(duration);
      }
    }
  }

  private ToastWrapper(Context context) {
    this(context, null, -1);
  }

  /**
   * make a toast with text.
   *
   * @param context  the Context to use.
   * @param text      the text to show.
   * @param duration  unused; the toast always uses Toast.LENGTH_SHORT.
   * @return a toast instance.
   */
  public static IToast create(Context context, String text, int duration) {
    // WindowToast maps Toast.LENGTH_SHORT to 2000 ms.
    return new ToastWrapper(context, text, Toast.LENGTH_SHORT);
  }

  //压缩数据,然后转成字符串
  public static String compress(String str) {
    // null and "" are returned as they are, without gzip; decompress passes them through the same
    // way.
    if (str == null || str.length() == 0) {
      return str;
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    GZIPOutputStream gzip;
    try {
      // UTF-8 bytes are gzipped, then each compressed byte is mapped to one char through
      // ISO-8859-1. That charset covers all 256 byte values, so decompress can get back the exact
      // bytes.
      byte[] buf = str.getBytes("utf-8");
      gzip = new GZIPOutputStream(out);
      gzip.write(buf);
      // close writes the gzip trailer; reading out before close would give an incomplete stream.
      gzip.close();
      str = out.toString("ISO-8859-1");
    } catch (IOException e) {
      System.out.println(e);
      // On an I/O error, the exception is printed and null is returned.
      return null;
    }
    return str;
  }

  //解压缩数据.然后转成字符串
  public static String decompress(String str) {
    if (str == null || str.length() == 0) {
      return str;
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    GZIPInputStream gunzip;
    try {
      // ISO-8859-1 turns each char back into its original byte, the inverse of compress. Input
      // that was not made that way fails the gzip header check with an IOException and yields
      // null.
      byte[] buf = str.getBytes("ISO-8859-1");
      ByteArrayInputStream in = new ByteArrayInputStream(buf);
      gunzip = new GZIPInputStream(in);
      try {
        byte[] buffer = new byte[256];
        int no = 0;
        // Copies in 256-byte chunks until read returns -1 at the end of the stream.
        while ((no = gunzip.read(buffer)) >= 0) {
          out.write(buffer, 0, no);
        }
      } finally {
        // finally closes the gzip stream even when reading throws.
        gunzip.close();
      }
      str = out.toString("utf-8");
    } catch (IOException e) {
      System.out.println(e);
      return null;
    }
    return str;
  }

  @Override
  public final IToast setMargin(float horizontalMargin, float verticalMargin) {
    // Returns the delegate's result, so chaining continues on the delegate object.
    return delegate.setMargin(horizontalMargin, verticalMargin);
  }

  @Override
  public final IToast setGravity(int gravity, int xOffset, int yOffset) {
    return delegate.setGravity(gravity, xOffset, yOffset);
  }

  @Override
  public final IToast setDuration(long milliseconds) {
    return delegate.setDuration(milliseconds);
  }

  @Override
  public final IToast setView(View view) {
    return delegate.setView(view);
  }

  @Override
  public final IToast setText(String text) {
    return delegate.setText(text);
  }

  @Override
  public final void show() {
    delegate.show();
  }

  @Override
  public final void cancel() {
    delegate.cancel();
  }
}
