/*
 * Shows the user agreement page in a WebView inside a dialog with a close button. A static weak
 * reference tracks the live instance: the constructor sets it, getInstance reuses or creates it,
 * and dismiss clears it. onCreate loads the page and binds the close button to
 * DialogDismissListener. dismiss then blanks, detaches and destroys the WebView before dropping
 * the instance.
 */
package com.bradaria.sdkplay.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.bradaria.sdkplay.util.ResourceUtil;

import java.lang.ref.WeakReference;

public final class AgreementDialog extends OrientationDialog {
    /**
     * Weak static handle to the live dialog; it is null after dismiss.
     */
    private static WeakReference<AgreementDialog> instance;
    private Context context;
    private WebView webView;

    private AgreementDialog(Context context) {
        super(context);
        this.context = context;
        instance = new WeakReference<>(this);
    }

    /**
     * Reuses the current instance until dismiss clears it, or until the collector has cleared the
     * weak reference.
     */
    public static AgreementDialog getInstance(Context context) {
        if (instance == null || instance.get() == null) {
            new AgreementDialog(context);
        }
        return instance.get();
    }

    private void loadAgreement() {
        webView = (WebView) findViewById(
                ResourceUtil.getId(
                        context,
                        "wv_syxy"
                )
        );
        webView.loadUrl("http://sdkweb.example/agreement.html");
    }

    private static void ensureInstance(Context context) {
        if (instance == null) {
            new AgreementDialog(context);
        }
    }

    private void bindCloseButton() {
        Button close = (Button) findViewById(ResourceUtil.getId(context, "close"));
        DialogDismissListener listener = new DialogDismissListener(this);
        close.setOnClickListener(listener);
    }

    /**
     * Blanks the page and clears history and form data while the view is still attached, removes
     * it from its parent, destroys it, and nulls the field so a second call returns early.
     */
    private void clearWebView() {
        if (webView == null) {
            return;
        }
        webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        webView.clearHistory();
        webView.clearFormData();
        ((ViewGroup) webView.getParent()).removeView(webView);
        webView.destroy();
        webView = null;
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        // Same teardown as clearWebView. The null check skips it on a repeated dismiss, and the
        // cast needs the WebView to still have a ViewGroup parent.
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            webView.clearFormData();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        // Dropping the static reference last lets the next getInstance create a fresh dialog with
        // a new WebView.
        if (instance != null) {
            instance.clear();
            instance = null;
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(
                ResourceUtil.getLayout(
                        context,
                        "bradaria_agreement_act"
                )
        );
        webView = (WebView) findViewById(ResourceUtil.getId(context, "wv_syxy"));
        webView.loadUrl("http://sdkweb.example/agreement.html");
        Button close = (Button) findViewById(ResourceUtil.getId(context, "close"));
        DialogDismissListener listener = new DialogDismissListener(this);
        close.setOnClickListener(listener);
    }
}
