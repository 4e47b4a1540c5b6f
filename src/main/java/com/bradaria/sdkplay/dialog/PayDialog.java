/*
 * Shows a payment dialog for one item, with two payment buttons (Alipay and WeChat) and a close
 * button. The current dialog is kept as a single instance in a static weak reference. Callers get
 * it through getInstance, chain setItemName, setItemPrice, setCost and setPayCallback, then call
 * show. onCreate reads those fields, so they must be set before the first show. The button
 * listeners receive this dialog, and requestAlipayOrder or requestWechatOrder send an order
 * request whose reply goes to a callback that holds the dialog. dismiss clears the static
 * reference, so the next getInstance builds a fresh dialog.
 */
package com.bradaria.sdkplay.dialog;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradaria.sdkplay.account.AccountApi;
import com.bradaria.sdkplay.account.TokenManager;
import com.bradaria.sdkplay.config.SdkConfig;
import com.bradaria.sdkplay.open.usual.callback.PayCallback;
import com.bradaria.sdkplay.util.ResourceUtil;
import com.bradaria.sdkplay.util.UserStore;
import com.loopj.android.http.RequestParams;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;

public final class PayDialog extends OrientationDialog {
  private Button alipayButton;
  private Button wechatButton;
  private Button closeButton;

  /**
   * The context given at construction, used for lookups of resources by name and for loading the
   * app icon.
   */
  Context context; //在这里重新定义了一个新的Context.
  /**
   * Built on the main looper, so its messages run on the UI thread.
   */
  Handler handler = new PayHandler(this, Looper.getMainLooper());

  /**
   * Package-private, like payCallback, so other classes in this package can read or set them.
   */
  String orderId;
  PayCallback payCallback;

  private String itemName;
  private String itemPrice;
  private String cost;
  private int amount;
  private int count;

  /**
   * Holds the current dialog. It is nulled on dismiss so that the next getInstance
   * creates a new one.
   */
  private static WeakReference<PayDialog> instance;

  private PayDialog(Context context) {
    super(context);
    // The constructor itself publishes the new dialog in the static reference; getInstance and
    // create rely on this and ignore the result of new.
    instance = new WeakReference<>(this);
    this.context = context;
  }

  /**
   * 获取弹窗实例，不存在时创建
   *
   * @param context 弹窗使用的 Context
   */
  public static PayDialog getInstance(Context context) {
    // A null reference (after dismiss) and a reference whose dialog has been collected both count
    // as absent.
    if (instance == null || instance.get() == null) {
      new PayDialog(context);
    }
    return instance.get();
  }

  /**
   * Checks only for a null reference, so a reference whose dialog was collected returns null
   * instead of a new dialog.
   */
  private static PayDialog create(Context context) {
    if (instance == null) {
      new PayDialog(context);
    }
    return instance.get();
  }

  private void applyPayCallback(PayCallback callback) {
    this.payCallback = callback;
  }

  public static PayDialog currentInstance() {
    return instance == null ? null : instance.get();
  }

  private void setOrderId(String orderId) {
    this.orderId = orderId;
  }

  // 保留两位小数
  private static String formatPrice(String price) {
    // "6" becomes "6.00" and "3.5" becomes "3.50". A price with more than two decimal places makes
    // setScale throw ArithmeticException, because no rounding mode is given.
    return new BigDecimal(price).setScale(2).toString();
  }

  private void bindListeners() {
    alipayButton.setOnClickListener(new AlipayClickListener(this));
    wechatButton.setOnClickListener(new WechatPayClickListener(this));
    closeButton.setOnClickListener(new PayCancelClickListener(this));
  }

  private Drawable loadAppIcon() {
    Drawable icon = null;
    try {
      PackageManager pm = context.getPackageManager();
      // Loads this app's own icon through its package info; if NameNotFoundException is thrown,
      // the method returns null.
      ApplicationInfo ai = pm.getPackageInfo(context.getPackageName(), 0).applicationInfo;
      icon = ai.loadIcon(pm);
    } catch (PackageManager.NameNotFoundException e) {
      // never here
    }
    return icon;
  }

  void requestAlipayOrder() {
    // Builds the order parameters from SdkConfig, TokenManager and UserStore, the same set
    // requestWechatOrder sends; the reply goes to an AlipayCallback that holds this dialog.
    RequestParams rp = new RequestParams();
    rp.put("channel", SdkConfig.sdkName);
    rp.put("access_token", TokenManager.getToken());
    rp.put("client_id", SdkConfig.clientId);
    rp.put("user_id", UserStore.getLoginId());
    rp.put("prop_id", SdkConfig.userName);

    AccountApi.createAlipayOrder(rp, new AlipayCallback(this));
  }

  void requestWechatOrder() {
    RequestParams rp = new RequestParams();
    rp.put("channel", SdkConfig.sdkName);
    rp.put("access_token", TokenManager.getToken());
    rp.put("client_id", SdkConfig.clientId);
    rp.put("user_id", UserStore.getLoginId());
    rp.put("prop_id", SdkConfig.userName);

    AccountApi.createWechatPayOrder(rp, new WechatPayCallback(this));
  }

  public final PayDialog setPayCallback(PayCallback payCallback) {
    this.payCallback = payCallback;
    // Each setter returns the dialog held in the static reference, which is this one while it is
    // the current dialog, so calls can be chained after getInstance.
    return instance.get();
  }


  public final PayDialog setItemName(String itemName) {
    this.itemName = itemName;
    return instance.get();
  }

  public final PayDialog setItemPrice(String itemPrice) {
    this.itemPrice = itemPrice;
    return instance.get();
  }

  public final String getOrderId() {
    return orderId;
  }

  public final PayDialog setCost(String cost) {
    this.cost = cost;
    return instance.get();
  }

  public final PayCallback getPayCallback() {
    return payCallback;
  }

  @Override
  public final void dismiss() {
    super.dismiss();
    // The reference is dropped only after the window has closed, so the next getInstance builds a
    // new dialog.
    if(instance!=null) {
      instance.clear();
      instance=null;
    }

  }

  @Override
  protected final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout and every view id are looked up by name through ResourceUtil against the stored
    // context.
    setContentView(ResourceUtil.getLayout(context, "bradaria_pay_act"));

    TextView tv1 = (TextView) findViewById(ResourceUtil.getId(context, "itemName"));
    tv1.setText(this.itemName);

    TextView tv2 = (TextView) findViewById(ResourceUtil.getId(context, "itemPrice"));
    tv2.setText(this.itemPrice);

    TextView tv3 = (TextView) findViewById(ResourceUtil.getId(context, "pay_cost"));
    // Puts the yen sign before the two-decimal price. cost must be set and numeric before show;
    // for example, "6" is shown as ¥6.00.
    tv3.setText("\u00A5" + formatPrice(this.cost));

    ImageView imageView = (ImageView) findViewById(ResourceUtil.getId(context, "iv_pay_icon"));
    // When no icon loads, the layout's default image stays.
    if (loadAppIcon() != null) {
      imageView.setImageDrawable(loadAppIcon());
    }

    closeButton = (Button) findViewById(ResourceUtil.getId(context, "close"));
    alipayButton = (Button) findViewById(ResourceUtil.getId(context, "alipayBtn"));
    wechatButton = (Button) findViewById(ResourceUtil.getId(context, "wechatBtn"));

    alipayButton.setOnClickListener(new AlipayClickListener(this));
    wechatButton.setOnClickListener(new WechatPayClickListener(this));
    closeButton.setOnClickListener(new PayCancelClickListener(this));
  }
}
