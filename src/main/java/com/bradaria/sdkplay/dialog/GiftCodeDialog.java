/*
 * Dialog where the player enters a gift code and exchanges it. A static weak reference, set by the
 * constructor and cleared by dismiss, tracks the live dialog. getInstance builds a new one only
 * after the previous one was dismissed or collected, and reads it back from that reference.
 * onCreate inflates the layout, finds the close button, exchange button and code field, and
 * attaches CloseClickListener and ExchangeClickListener. Those listeners and
 * ExchangeResponseHandler read callback, codeInput and exchangeButton directly, so the fields are
 * package-private. The GiftCallback given to setCallback receives the success, failure and close
 * events.
 */
package com.bradaria.sdkplay.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.bradaria.sdkplay.open.usual.callback.GiftCallback;
import com.bradaria.sdkplay.util.ResourceUtil;

import java.lang.ref.WeakReference;

public final class GiftCodeDialog extends OrientationDialog {
    /**
     * Weak, so this static field alone does not keep a dialog alive.
     */
    private static WeakReference<GiftCodeDialog> instance;
    /**
     * It may stay null. Every listener checks it before calling.
     */
    GiftCallback callback = null;
    private Button closeButton;
    private Context context;
    EditText codeInput;
    Button exchangeButton;

    private GiftCodeDialog(Context context) {
        super(context);
        this.context = context;
        instance = new WeakReference(this);
    }

    /**
     * Creates a dialog only when none is tracked, or the tracked one was collected; otherwise the
     * existing one is returned and the context argument is ignored.
     */
    public static GiftCodeDialog getInstance(Context context) {
    	if (instance == null || instance.get() == null) {
            new GiftCodeDialog(context);
        }
        return instance.get();
    }

    private GiftCallback getCallback() {
        return this.callback;
    }

    /**
     * Unlike getInstance, this builds a dialog only when no reference exists at all, not when a
     * reference was collected.
     */
    private static void createInstance(Context context) {
        if (instance == null) {
            new GiftCodeDialog(context);
        }
    }

    private void bindViews() {
        this.closeButton = (Button) findViewById(ResourceUtil.getId(this.context, "close"));
        this.exchangeButton = (Button) findViewById(ResourceUtil.getId(this.context, "btn_gift_exchange"));
        this.codeInput = (EditText) findViewById(ResourceUtil.getId(this.context, "uet_gift_code"));
    }

    private void enableExchangeButton() {
        this.exchangeButton.setClickable(true);
    }

    private void disableExchangeButton() {
        this.exchangeButton.setClickable(false);
    }

    private void bindListeners() {
        CloseClickListener closeClickListener = new CloseClickListener(this);
        this.closeButton.setOnClickListener(closeClickListener);
        this.exchangeButton.setOnClickListener(new ExchangeClickListener(this));
    }

    public final GiftCodeDialog setCallback(GiftCallback giftCallback) {
        this.callback = giftCallback;
        // Returns the dialog held by instance, for call chaining. While this is the tracked
        // dialog, that is this object.
        return instance.get();
    }

    /**
     * Clearing the static reference on dismiss lets the next getInstance call build a
     * fresh dialog.
     */
    public final void dismiss() {
        super.dismiss();
        if (instance != null) {
            instance.clear();
            instance = null;
        }
    }

    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views can only be found after setContentView; before it, findViewById finds nothing.
        setContentView(ResourceUtil.getLayoutId(this.context, "bradaria_gift_code_dialog"));
        this.closeButton = (Button) findViewById(ResourceUtil.getId(this.context, "close"));
        this.exchangeButton = (Button) findViewById(ResourceUtil.getId(this.context, "btn_gift_exchange"));
        this.codeInput = (EditText) findViewById(ResourceUtil.getId(this.context, "uet_gift_code"));
        CloseClickListener closeClickListener = new CloseClickListener(this);
        this.closeButton.setOnClickListener(closeClickListener);
        this.exchangeButton.setOnClickListener(new ExchangeClickListener(this));
    }
}
