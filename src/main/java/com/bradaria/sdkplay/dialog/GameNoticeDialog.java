/*
 * Shows a game notice whose title and body come from a GameNoticeInfo, rendering the body in a
 * WebView as a remote page or as inline HTML. Callers build it with newInstance, hand it the info
 * with setNoticeInfo, then show it. onCreate runs on first show and builds the layout only when
 * the info has non-empty content. A static weak reference points at the most recently constructed
 * dialog. dismiss tears down the WebView and clears that reference.
 */
package com.bradaria.sdkplay.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.bradaria.sdkplay.open.usual.info.GameNoticeInfo;
import com.bradaria.sdkplay.util.ResourceUtil;

import java.lang.ref.WeakReference;

public final class GameNoticeDialog extends OrientationDialog {

    /**
     * Used to resolve layout and view ids by name through ResourceUtil.
     */
    private Context context;

    //公告标题
    private TextView titleView;

    //公告内容
    private WebView webView;
    private GameNoticeInfo info;
    /**
     * Set by each constructor call and cleared by dismiss; newInstance and setNoticeInfo return
     * whatever it holds.
     */
    private static WeakReference<GameNoticeDialog> instance;

    private GameNoticeDialog(Context context) {
        super(context);
        this.context = context;
        instance = new WeakReference<GameNoticeDialog>( this);
    }

    /**
     * Returns the new dialog through the static reference its constructor just set.
     */
    public static GameNoticeDialog newInstance(Context context) {
        createDialog(context);
        return instance.get();
    }

    /**
     * 加载公告内容与标题
     */
    private void bindContent() {
        // Performs the same content steps as onCreate, and needs setContentView to have run so the
        // WebView and title view exist.
        webView = (WebView)( this.findViewById(ResourceUtil.getId( context,
                "wv_game_notice")));
        // Content starting with "http" is loaded as a URL; anything else, such as "<p>Server
        // maintenance</p>", is rendered as HTML with an empty base URL.
        if (info.getContent().startsWith("http")) {
            webView.loadUrl(info.getContent());
        } else {
            webView.loadDataWithBaseURL("", info.getContent(), "text/html", "utf-8", "");
        }
        WebSettings allSetting = webView.getSettings();
        // Wide viewport together with overview mode scales the page to the dialog's width, and
        // turning zoom off keeps that fit fixed.
        allSetting.setUseWideViewPort(true);
        allSetting.setLoadWithOverviewMode(true);
        allSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        allSetting.setJavaScriptEnabled(true);
        allSetting.setSupportZoom(false);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // Clearing both the color and the background drawable's alpha makes the WebView
        // transparent over the dialog layout.
        webView.setBackgroundColor(0);
        webView.getBackground().setAlpha(0);
        titleView = (TextView)( this
                .findViewById(ResourceUtil.getId( context, "tv_center_title")));
        titleView.setText(info.getTitle());
    }

    private static void createDialog(Context context) {
        GameNoticeDialog dialog = new GameNoticeDialog( context);
    }

    /**
     * 初始化按钮事件
     */
    private void bindButtons() {
        final Button close = (Button)( findViewById(ResourceUtil.getId( context,
                "close")));
        Button ensure = (Button)( findViewById(ResourceUtil.getId( context,
                "btn_game_notice_ensure")));
        // The close and confirm buttons share one listener, so either one just dismisses the
        // dialog.
        GameNoticeClickListener clickListener = new GameNoticeClickListener(this);
        close.setOnClickListener(clickListener);
        ensure.setOnClickListener(clickListener);
    }

    /**
     * 释放WebView
     */
    private void releaseWebView() {
        // Loading an empty page replaces the current content; the view is then detached from its
        // ViewGroup parent before destroy, and the field is nulled so a second call does nothing.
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

    /**
     * 设置公告消息
     * @param info 游戏公告消息体
     * @return GameNoticeDialog弹窗
     */
    public final GameNoticeDialog setNoticeInfo(GameNoticeInfo info) {
        // Must be called before show because onCreate reads info; after a dismiss the static
        // reference is null, so a fresh dialog from newInstance is needed first.
        this.info = info;
        return instance.get();
    }

    @Override
    public final void dismiss() {
        // The superclass dismiss also disables the orientation watcher; the WebView is freed after
        // the window is gone.
        super.dismiss();
        releaseWebView();
        if (null != instance) {
            instance.clear();
            instance = null;
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With null info, null content or empty content no layout is set and no buttons are bound.
        if (this.info != null && null != info.getContent()
                && !info.getContent().equals("")) {
            //加载公告界面
            setContentView(ResourceUtil.getLayout( context,
                    "bradaria_game_notice_dialog"));
            //公告内容
            webView = (WebView)( findViewById(ResourceUtil.getId( context,
                    "wv_game_notice")));
            // Same URL-or-HTML choice as bindContent: a value beginning with "http" is treated as
            // a page address.
            if (info.getContent().startsWith("http")) {
                webView.loadUrl(info.getContent());
            } else {
                webView.loadDataWithBaseURL("", info.getContent(), "text/html",
                        "utf-8", "");
            }
            WebSettings allSetting = webView.getSettings();
            allSetting.setUseWideViewPort(true);
            allSetting.setLoadWithOverviewMode(true);
            allSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            allSetting.setJavaScriptEnabled(true);
            allSetting.setSupportZoom(false);
            webView.getSettings().setDefaultTextEncodingName("utf-8");
            // A zero color plus zero alpha on the background leaves the WebView see-through.
            webView.setBackgroundColor(0);
            webView.getBackground().setAlpha(0);
            titleView = (TextView)( this
                    .findViewById(ResourceUtil.getId( context, "tv_center_title")));
            titleView.setText(info.getTitle());
            final Button close = (Button)( findViewById(ResourceUtil.getId(
                    context, "close")));
            Button ensure = (Button)( findViewById(ResourceUtil.getId( context,
                    "btn_game_notice_ensure")));
            // One listener serves both buttons; each click ends in dismiss.
            GameNoticeClickListener clickListener = new GameNoticeClickListener(
                    this);
            close.setOnClickListener(clickListener);
            ensure.setOnClickListener(clickListener);
        }
    }
}
