/*
 * Presents the user-center dialog, with entries to switch account, bind an account and change the
 * password, plus a close button. A static weak reference tracks the live instance: the private
 * constructor sets it, getInstance reuses or creates it, and dismiss clears it so the next
 * getInstance builds a new dialog. onCreate reports an event, inflates the layout, finds the views
 * and hides the password entry for third-party logins. It then wires each entry to a listener that
 * starts an activity through the stored context.
 */
package com.bradaria.sdkplay.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.bradaria.sdkplay.account.AccountApi;
import com.bradaria.sdkplay.open.usual.info.ThirdPart;
import com.bradaria.sdkplay.util.ResourceUtil;

import java.lang.ref.WeakReference;

public final class AccountSwitchDialog extends OrientationDialog {

    /**
     * Package-visible so the click listeners can start activities with it; it is the context given
     * at creation.
     */
    Context context;
    /**
     * Weak, so this static field alone does not keep the dialog reachable; it is null after
     * dismiss.
     */
    private static WeakReference<AccountSwitchDialog> instance;
    private RelativeLayout checkoutLayout;
    private RelativeLayout bindLayout;
    private RelativeLayout modifyLayout;
    private Button closeButton;

    private AccountSwitchDialog(Context context) {
        super(context);
        this.context = context;
        // The constructor registers the new object here, which is how getInstance obtains it
        // without keeping a local variable.
        instance = new WeakReference<>(this);
    }

    /**
     * Reuses the current instance until dismiss clears it, or until the collector has cleared the
     * weak reference.
     */
    public static AccountSwitchDialog getInstance(Context context) {
        if(instance == null || instance.get() == null) {
            new AccountSwitchDialog(context);
        }
        return instance.get();
    }

    /**
     * Wires the same listeners as onCreate; findViews must have run first, because this
     * dereferences the four view fields.
     */
    private void bindListeners() {
        Intent intent = new Intent();
        checkoutLayout.setOnClickListener(new CheckoutClickListener(this, intent));
        bindLayout.setOnClickListener(new BindClickListener(this, intent));
        modifyLayout.setOnClickListener(new ModifyPasswordClickListener(this, intent));
        closeButton.setOnClickListener(new AccountSwitchCloseClickListener(this));
    }

    /**
     * Creates an instance only when the field is null; unlike getInstance, it does not check
     * whether the weak reference has been cleared.
     */
    private static void ensureInstance(Context context) {
        if(instance == null) {
            new AccountSwitchDialog(context);
        }
    }

    /**
     * Looks up the four views in the content layout, so it needs setContentView to have run first.
     */
    private void findViews() {
        checkoutLayout =
                (RelativeLayout) findViewById(
                        ResourceUtil.getId(context, "rl_switch_checkout")
                );
        bindLayout =
                (RelativeLayout) findViewById(
                        ResourceUtil.getId(context, "rl_switch_bind")
                );
        modifyLayout =
                (RelativeLayout) findViewById(
                        ResourceUtil.getId(context, "rl_switch_modify")
                );
        closeButton = (Button) findViewById(
                ResourceUtil.getId(
                        context,
                        "close"
                )
        );
        if(ThirdPart.isThirdPartLogin()) {
            modifyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        // Dropping the static reference after the window closes makes the next getInstance build a
        // new dialog instead of reusing this one.
        if(instance != null) {
            instance.clear();
            instance = null;
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, once for each time onCreate is called.
        AccountApi.reportEvent("ice_sdk_usercenter","用户中心");
        super.onCreate(savedInstanceState);
        setContentView(
                ResourceUtil.getLayout(
                        context,
                        "bradaria_account_switch_act"
                )
        );

        checkoutLayout =
                (RelativeLayout) findViewById(ResourceUtil.getId(context, "rl_switch_checkout"));
        bindLayout =
                (RelativeLayout) findViewById(ResourceUtil.getId(context, "rl_switch_bind"));
        modifyLayout =
                (RelativeLayout) findViewById(ResourceUtil.getId(context, "rl_switch_modify"));
        closeButton =
                (Button) findViewById(
                        ResourceUtil.getId(
                                context,
                                "close"
                        )
                );
        // When isThirdPartLogin is true, the change-password entry is set to GONE; its listener is
        // still attached but the entry is not shown.
        if(ThirdPart.isThirdPartLogin()) {
            modifyLayout.setVisibility(View.GONE);
        }
        // A single Intent is shared by the three entry listeners, and each one sets its own target
        // class just before starting it.
        Intent intent = new Intent();
        checkoutLayout.setOnClickListener(new CheckoutClickListener(this, intent));
        bindLayout.setOnClickListener(new BindClickListener(this, intent));
        modifyLayout.setOnClickListener(new ModifyPasswordClickListener(this, intent));
        closeButton.setOnClickListener(new AccountSwitchCloseClickListener(this));
    }
}
