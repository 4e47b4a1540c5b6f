/*
 * Shows a reward notice near the bottom of the window, with an icon loaded through Glide, a title,
 * content text, a close icon and a detail link. Each newInstance builds a new dialog and points
 * the static weak reference at it. setRewardInfo and setCallback then fill it in and return the
 * referenced dialog for chaining. onCreate reads rewardInfo, so it must be set before the first
 * show. Close only dismisses; the detail link dismisses and then opens the reward list with the
 * same callback. dismiss clears the static reference.
 */
package com.bradaria.sdkplay.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bradaria.sdkplay.open.usual.callback.RewardCallback;
import com.bradaria.sdkplay.open.usual.info.RewardInfo;
import com.bradaria.sdkplay.util.DeviceUtils;
import com.bradaria.sdkplay.util.ResourceUtil;

import java.lang.ref.WeakReference;

/**
 * 直接显示在窗口下方
 */
public final class RewardDialog extends OrientationDialog {

  private TextView titleView;
  private TextView contentView;
  private TextView detailView;
  private ImageView iconView;
  private ImageView closeView;
  private RewardInfo rewardInfo;

  /**
   * context and callback are package-private so RewardDetailListener can pass them on to the
   * reward list dialog.
   */
  final Context context;
  RewardCallback callback;

  private
  static WeakReference<RewardDialog> instance;

  private RewardDialog(Context context) {
    // Uses the NewRewardDialog style, looked up by name in the resources of the given context.
    super(context, ResourceUtil.getStyle(context, "NewRewardDialog"));
    this.context = context;
    instance = new WeakReference<>(this);
  }

  public static RewardDialog newInstance(Context startContext) {
    // Always builds a new dialog, even if one is showing. The constructor replaces the static
    // reference, so the value returned is the dialog just built.
    new RewardDialog(startContext);
    return instance.get();
  }

  private RewardCallback getCallback() {
    return callback;
  }

  private static void create(Context context) {
    new RewardDialog(context);
  }

  private void bindViews() {
    titleView = (TextView) findViewById(ResourceUtil.getId(context, "tv_new_reward_title"));
    contentView = (TextView) findViewById(ResourceUtil.getId(context, "tv_new_reward_content"));
    detailView = (TextView) findViewById(ResourceUtil.getId(context, "tv_new_reward_detail"));
    iconView = (ImageView) findViewById(ResourceUtil.getId(context, "iv_new_reward_icon"));
    closeView = (ImageView) findViewById(ResourceUtil.getId(context, "close"));
    Glide.with(context).load(rewardInfo.getRewardIcon()).into(iconView);
    titleView.setText(rewardInfo.getRewardTitle());
    contentView.setText(rewardInfo.getRewardContent());
  }

  private void bindListeners() {
    closeView.setOnClickListener(new RewardCloseListener(this));
    detailView.setOnClickListener(new RewardDetailListener(this));
  }

  public final RewardDialog setCallback(RewardCallback callback) {
    this.callback = callback;
    // Returns the dialog in the static reference, which is this one as long as no newer dialog has
    // been built and this one has not been dismissed.
    return instance.get();
  }

  public final RewardDialog setRewardInfo(RewardInfo rewardInfo) {
    this.rewardInfo = rewardInfo;
    return instance.get();
  }

  @Override
  public final void setupCenteredWindow() {
    Window window = getWindow();
    if (window != null) {
      window.setGravity(Gravity.BOTTOM);
      WindowManager.LayoutParams wlp = window.getAttributes();
      wlp.y = DeviceUtils.dpToPx(context, 30.0F);
      window.setAttributes(wlp);
    }
  }

  @Override
  public final void dismiss() {
    // The window closes first, and only then is the reference dropped.
    super.dismiss();
    if(instance!=null) {
      instance.clear();
      instance=null;
    }

  }

  @Override
  protected final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(ResourceUtil.getLayout(context, "bradaria_new_reward_dialog"));
    titleView = (TextView) findViewById(ResourceUtil.getId(context, "tv_new_reward_title"));
    contentView = (TextView) findViewById(ResourceUtil.getId(context, "tv_new_reward_content"));
    detailView = (TextView) findViewById(ResourceUtil.getId(context, "tv_new_reward_detail"));
    iconView = (ImageView) findViewById(ResourceUtil.getId(context, "iv_new_reward_icon"));
    closeView = (ImageView) findViewById(ResourceUtil.getId(context, "close"));
    // Glide fills iconView asynchronously. rewardInfo is dereferenced here, so setRewardInfo has
    // to come before show.
    Glide.with(context).load(rewardInfo.getRewardIcon()).into(iconView);
    titleView.setText(rewardInfo.getRewardTitle());
    contentView.setText(rewardInfo.getRewardContent());
    closeView.setOnClickListener(new RewardCloseListener(this));
    detailView.setOnClickListener(new RewardDetailListener(this));
  }
}
