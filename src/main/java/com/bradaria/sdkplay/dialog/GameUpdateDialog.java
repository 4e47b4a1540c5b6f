/*
 * Shows either an update notice or an update prompt that can download and install a new APK,
 * driven by a GameUpdateInfo. Callers create it with createInstance and pass the info with
 * applyUpdateInfo, which also sets SdkConfig.loginState; then they show it. onCreate picks the
 * notice layout when loginState is 0 and the update layout otherwise. Most fields are static and
 * shared with ApkDownloadHandler and the package's click listeners: context, host activity,
 * progress bar, downloaded file and download state. startDownload switches the update layout into
 * progress mode and hands the request to ApkDownloadHandler, which writes the file and launches
 * the installer.
 */
package com.bradaria.sdkplay.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bradaria.sdkplay.config.SdkConfig;
import com.bradaria.sdkplay.open.usual.info.GameUpdateInfo;
import com.bradaria.sdkplay.util.ResourceUtil;
import com.loopj.android.http.AsyncHttpClient;

import java.io.File;
import java.lang.ref.WeakReference;

public final class GameUpdateDialog extends OrientationDialog {
    /**
     * Context of the most recently constructed dialog, used for resource lookups, the FileProvider
     * URI and the download's cache directory.
     */
    static Context dialogContext;
    /**
     * Set in onCreate only when dialogContext is an Activity, otherwise null; installing, exiting
     * and the traffic warning depend on it.
     */
    static Activity activity;
    private TextView titleView;
    /**
     * Static so releaseWebView and startDownload can reach it; it holds the WebView of whichever
     * layout was bound last.
     */
    private static WebView webView;
    /**
     * Bound by the update layout and updated by ApkDownloadHandler.onProgress.
     */
    static ProgressBar progressBar;
    private static ImageView updateImage;
    private static Button updateButton;
    private static Button cancelButton;
    /**
     * Written by ApkDownloadHandler once the download succeeds.
     */
    static File apkFile;
    /**
     * Download state read by ApkDownloadHandler: 0 while downloading and 2 once every byte is
     * reported. The starting value 1 makes the handler cancel the request and skip the write.
     */
    static int state = 1;
    /**
     * Static, so applyUpdateInfo on any instance replaces the info for all of them and for
     * startDownload.
     */
    private static GameUpdateInfo updateInfo;
    /**
     * Set by each constructor and cleared by dismiss; createInstance and applyUpdateInfo return
     * whatever it holds.
     */
    private static WeakReference<GameUpdateDialog> instance;

    private GameUpdateDialog(Context context) {
        super(context);
        // Every new dialog overwrites the shared context that the download handler also reads.
        dialogContext = context;
        instance = new WeakReference<GameUpdateDialog>(this);
    }

    /**
     * Maps the info to loginState: feasibility 0 gives 0, and feasibility 1 gives 2 with mandatory
     * 0 or 1 with mandatory 1. Any other combination leaves loginState unchanged. It must run
     * before show, since onCreate reads both the info and loginState.
     */
    public GameUpdateDialog applyUpdateInfo(GameUpdateInfo updateInfo) {
        this.updateInfo = updateInfo;
        if (this.updateInfo.getFeasibility() == 0) {
            SdkConfig.loginState = 0;
        } else if (this.updateInfo.getFeasibility() == 1) {
            if (this.updateInfo.getMandatory() == 0) {
                SdkConfig.loginState = 2;
            } else if (this.updateInfo.getMandatory() == 1) {
                SdkConfig.loginState = 1;
            }
        }
        // After a dismiss the static reference is null, so a new dialog from createInstance is
        // needed before this call.
        return instance.get();
    }

    public static void startDownload() {
        // Hides the update button and notes and shows the progress views, all of which exist only
        // after onCreate took the update branch; before that these static fields are null.
        updateButton.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
        // Set before the request starts so the first progress callback updates the bar instead of
        // cancelling.
        state = 0;
        progressBar.setVisibility(View.VISIBLE);
        updateImage.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.VISIBLE);
        AsyncHttpClient client = new AsyncHttpClient();
        String[] allowedTypes = new String[] { "application/vnd.android.package-archive" };
        String url = updateInfo.getUpdate_url();
        // The file name is everything after the last slash, so ".../dl/game_v2.apk" gives
        // "game_v2.apk"; a URL without a slash is used whole.
        String apkName = url
                .substring(url.lastIndexOf("/") + 1, url.length());
        // Each download gets a new client, and the handler keeps it so it can cancel that client's
        // requests.
        client.get(url, new ApkDownloadHandler( allowedTypes, apkName, client));
    }

    /**
     * Returns the new dialog through the static reference its constructor just set.
     */
    public static GameUpdateDialog createInstance(Context context) {
        new GameUpdateDialog(context);
        return instance.get();
    }

    /**
     * Uses the same install steps as ApkDownloadHandler.onSuccess: a content URI with a read grant
     * from Android 7.0, and a plain file URI with ACTION_VIEW below it. The host activity finishes
     * after the installer is launched.
     */
    private static void installApk(File apkFile) {
        Log.e("openApk", apkFile.getAbsolutePath());
        Intent intent = new Intent();
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setAction(Intent.ACTION_INSTALL_PACKAGE);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//Android7.0需增加临时读取权限
            Uri uri = FileProvider.getUriForFile(dialogContext,
                    "com.bradaria.fileProvider", apkFile);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setAction(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        if (activity != null) {
            activity.startActivity(intent);
            activity.finish();
        }
    }

    /**
     * Constructs a dialog only for its side effects on dialogContext and the static reference.
     */
    private static void preload(Context context) {
        new GameUpdateDialog(context);
    }

    /**
     * True only when an active network exists and its type is Wi-Fi; no active network gives
     * false.
     */
    static boolean isWifiConnected(Context context) {
        boolean connected = false;
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if(activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            connected = true;
        }
        return connected;
    }

    /**
     * Same check for mobile data; Wi-Fi, any other type or no active network gives false.
     */
    static boolean isMobileConnected(Context context) {
        boolean connected = false;
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if(activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            connected = true;
        }
        return connected;
    }

    /**
     * Starts the same request as startDownload without changing the layout or state. State must
     * already be 0, or the handler cancels the request at its first progress callback.
     */
    private static void downloadApk() {
        AsyncHttpClient client = new AsyncHttpClient();
        String[] allowedTypes = new String[] { "application/vnd.android.package-archive" };
        String url = updateInfo.getUpdate_url();
        String apkName = url
                .substring(url.lastIndexOf("/") + 1, url.length());
        client.get(url, new ApkDownloadHandler( allowedTypes, apkName, client));
    }

    /**
     * 初始化按钮事件
     */
    private void bindNoticeButtons() {
        // Mirrors the notice branch of onCreate: close and confirm both dismiss, and the notice
        // layout must already be set.
        final Button close = (Button)( findViewById(ResourceUtil
                .getId( dialogContext, "close")));
        Button ensure = (Button)( findViewById(ResourceUtil
                .getId( dialogContext, "btn_game_notice_ensure")));
        UpdateDialogDismissListener dismissListener = new UpdateDialogDismissListener(this);
        close.setOnClickListener(dismissListener);
        ensure.setOnClickListener(dismissListener);
    }

    /**
     * 加载公告界面
     */
    private void bindNoticeContent() {
        //公告内容
        webView = (WebView)( findViewById(ResourceUtil
                .getId( dialogContext, "wv_game_notice")));
        // Same URL-or-HTML choice as onCreate; requires the notice layout so that wv_game_notice
        // exists.
        if (updateInfo.getContent().startsWith("http")) {
            webView.loadUrl(updateInfo.getContent());
        } else {
            webView.loadDataWithBaseURL("", updateInfo.getContent(), "text/html",
                    "utf-8", "");
        }
        WebSettings allSetting = webView.getSettings();
        allSetting.setUseWideViewPort(true);
        allSetting.setLoadWithOverviewMode(true);
        allSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // JavaScript is on so remote notice pages can run their scripts; zoom stays off to keep
        // the fitted width.
        allSetting.setJavaScriptEnabled(true);
        allSetting.setSupportZoom(false);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.setBackgroundColor(0);
        webView.getBackground().setAlpha(0);
        titleView = (TextView)( this
                .findViewById(ResourceUtil.getId( dialogContext, "tv_center_title")));
        titleView.setText(updateInfo.getTitle());
    }

    /**
     * 初始化按钮事件
     */
    private void bindUpdateButtons() {
        // Binds the update layout's buttons and stores updateButton and cancelButton in the static
        // fields that startDownload later hides and shows.
        final Button close = (Button)( findViewById(ResourceUtil
                .getId( dialogContext, "close")));
        updateButton = (Button)( findViewById(ResourceUtil
                .getId( dialogContext, "btn_game_notice_update")));
        cancelButton = (Button)( findViewById(ResourceUtil
                .getId( dialogContext, "btn_game_update_cancel")));
        // Close acts on loginState through GameUpdateCloseListener; the update and cancel buttons
        // get their own listeners built with this dialog.
        GameUpdateCloseListener closeListener = new GameUpdateCloseListener(this);
        UpdateClickListener updateListener = new UpdateClickListener(this);
        UpdateCancelClickListener cancelClickListener = new UpdateCancelClickListener(this);
        close.setOnClickListener(closeListener);
        updateButton.setOnClickListener(updateListener);
        cancelButton.setOnClickListener(cancelClickListener);
    }

    /**
     * 流量提示
     */
    void showTrafficWarning() {
        // Builds on the host activity, so activity must be non-null, which onCreate ensures only
        // for an Activity context.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("流量保护提示");
        builder.setMessage("继续下载会消耗您的流量，是否继续？");
        builder.setNegativeButton("取消", new DismissClickListener( this));
        builder.setPositiveButton("继续下载", new ConfirmClickListener( this));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    void exitApp() {
        // Posts the toast runnable, then System.exit(0) ends the process right away; with no
        // activity it exits without posting anything.
        if (activity != null) {
            activity.runOnUiThread( new UpdateVersionToast( this));
        }
        System.exit(0);
    }

    /**
     * 加载更新界面
     */
    private void bindUpdateContent() {
        //下载进度条
        progressBar = (ProgressBar)( findViewById(ResourceUtil
                .getId( dialogContext, "pb_game_update_progress")));
        //更新图片
        updateImage = (ImageView)( findViewById(ResourceUtil
                .getId( dialogContext, "iv_update")));
        // 加载公告内容
        webView = (WebView)( findViewById(ResourceUtil
                .getId( dialogContext, "wv_game_update")));
        // Mirrors the update branch of onCreate: progressBar and updateImage are bound here, but
        // their visibility is left to startDownload.
        if (updateInfo.getContent().startsWith("http")) {
            webView.loadUrl(updateInfo.getContent());
        } else {
            //html 参数为content，基本url为空
            webView.loadDataWithBaseURL("", updateInfo.getContent(), "text/html",
                    "utf-8", "");
        }
        WebSettings allSetting = webView.getSettings();
        allSetting.setUseWideViewPort(true);
        allSetting.setLoadWithOverviewMode(true);
        allSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        allSetting.setJavaScriptEnabled(true);
        allSetting.setSupportZoom(false);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.setBackgroundColor(0);
        webView.getBackground().setAlpha(0);
        titleView = (TextView)( this
                .findViewById(ResourceUtil.getId( dialogContext, "tv_center_title")));
        titleView.setText(updateInfo.getTitle());
    }

    /**
     * 释放WebView
     */
    private static void releaseWebView() {
        // Static counterpart of the notice dialog's release: blank page, cleared history and form
        // data, detach, destroy, then null. The view must still have a ViewGroup parent for the
        // cast.
        if (null != webView) {
            webView.loadDataWithBaseURL(null, "", "text/html",
                    "utf-8", null);
            webView.clearHistory();
            webView.clearFormData();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public final void dismiss() {
        // The superclass dismiss also disables the orientation watcher; clearing the static
        // reference means later calls need a new dialog from createInstance.
        super.dismiss();
        releaseWebView();
        if (null != instance) {
            instance.clear();
            instance = null;
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without info or with empty content no layout is set and nothing is bound.
        if (this.updateInfo != null && null != updateInfo.getContent()
                && !updateInfo.getContent().equals("")) {
            // Any non-Activity context leaves activity null, which disables install launching, the
            // exit toast and the traffic warning.
            activity = (dialogContext instanceof Activity) ? (Activity)dialogContext : null;
            // loginState 0, reached through feasibility 0 in applyUpdateInfo, gets the notice
            // layout; any other value gets the update layout.
            if (SdkConfig.loginState == 0) {
                //加载公告界面
                setContentView(ResourceUtil.getLayout( dialogContext,
                        "bradaria_game_notice_dialog"));
                //公告内容
                webView = (WebView)( findViewById(ResourceUtil
                        .getId( dialogContext, "wv_game_notice")));
                if (updateInfo.getContent().startsWith("http")) {
                    webView.loadUrl(updateInfo.getContent());
                } else {
                    webView.loadDataWithBaseURL("", updateInfo.getContent(),
                            "text/html", "utf-8", "");
                }
                WebSettings allSetting = webView.getSettings();
                // Wide viewport plus overview mode fit the page to the dialog width, and
                // single-column layout keeps the text in one column.
                allSetting.setUseWideViewPort(true);
                allSetting.setLoadWithOverviewMode(true);
                allSetting
                        .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                allSetting.setJavaScriptEnabled(true);
                allSetting.setSupportZoom(false);
                webView.getSettings().setDefaultTextEncodingName("utf-8");
                // A zero color and zero background alpha make the notice transparent over the
                // layout.
                webView.setBackgroundColor(0);
                webView.getBackground().setAlpha(0);
                titleView = (TextView)( this
                        .findViewById(ResourceUtil.getId( dialogContext,
                                "tv_center_title")));
                titleView.setText(updateInfo.getTitle());
                final Button close = (Button)( findViewById(ResourceUtil
                        .getId( dialogContext, "close")));
                Button ensure = (Button)( findViewById(ResourceUtil
                        .getId( dialogContext, "btn_game_notice_ensure")));
                // Both buttons dismiss, which also frees the WebView and clears the static
                // reference.
                UpdateDialogDismissListener clickListener = new UpdateDialogDismissListener(
                        this);
                close.setOnClickListener(clickListener);
                ensure.setOnClickListener(clickListener);
            } else {
                //加载更新界面
                setContentView(ResourceUtil.getLayout( dialogContext,
                        "bradaria_game_update_dialog"));
                //下载进度条
                progressBar = (ProgressBar)( findViewById(ResourceUtil
                        .getId( dialogContext, "pb_game_update_progress")));
                //更新图片
                updateImage = (ImageView)( findViewById(ResourceUtil
                        .getId( dialogContext, "iv_update")));
                // 更新公告内容
                webView = (WebView)( findViewById(ResourceUtil
                        .getId( dialogContext, "wv_game_update")));
                if (updateInfo.getContent().startsWith("http")) {
                    webView.loadUrl(updateInfo.getContent());
                } else {
                    //html 参数为content，基本url为空
                    webView.loadDataWithBaseURL("", updateInfo.getContent(),
                            "text/html", "utf-8", "");
                }
                WebSettings allSetting = webView.getSettings();
                allSetting.setUseWideViewPort(true);
                allSetting.setLoadWithOverviewMode(true);
                allSetting
                        .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                allSetting.setJavaScriptEnabled(true);
                allSetting.setSupportZoom(false);
                webView.getSettings().setDefaultTextEncodingName("utf-8");
                webView.setBackgroundColor(0);
                webView.getBackground().setAlpha(0);
                titleView = (TextView)( this
                        .findViewById(ResourceUtil.getId( dialogContext,
                                "tv_center_title")));
                titleView.setText(updateInfo.getTitle());
                //下载等按钮
                final Button close = (Button)( findViewById(ResourceUtil
                        .getId( dialogContext, "close")));
                // These static fields are what startDownload hides and shows, so a download can
                // start only after this branch has run.
                updateButton = (Button)( findViewById(ResourceUtil
                        .getId( dialogContext, "btn_game_notice_update")));
                cancelButton = (Button)( findViewById(ResourceUtil
                        .getId( dialogContext, "btn_game_update_cancel")));
                // Close follows loginState through GameUpdateCloseListener; update and cancel get
                // listeners built with this dialog.
                GameUpdateCloseListener closeListener = new GameUpdateCloseListener(
                        this);
                UpdateClickListener updateClickListener = new UpdateClickListener(
                        this);
                UpdateCancelClickListener cancelClickListener = new UpdateCancelClickListener(
                        this);
                close.setOnClickListener(closeListener);
                updateButton.setOnClickListener(updateClickListener);
                cancelButton.setOnClickListener(cancelClickListener);
            }
        }
    }
}
