/*
 * Runs the login screen: username/password login, device login, QQ and WeChat login, and
 * navigation to the registration and reset screens. onCreate reports an event, publishes the
 * instance through a weak static reference, and may ask about saving users. It then sets up the QQ
 * client when a game id is configured, requests storage permission and fills the form from the
 * last stored user. clickHandler drops fast repeated clicks and dispatches on view id. QQ results
 * reach qqListener only because onActivityResult forwards them to the SDK.
 */
package com.bradaria.sdkplay.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bradaria.sdkplay.App;
import com.bradaria.sdkplay.account.AccountApi;
import com.bradaria.sdkplay.account.AccountManager;
import com.bradaria.sdkplay.config.Strings;
import com.bradaria.sdkplay.dialog.AccountSelector;
import com.bradaria.sdkplay.dialog.DialogManager;
import com.bradaria.sdkplay.open.usual.info.User;
import com.bradaria.sdkplay.util.ResourceUtil;
import com.bradaria.sdkplay.util.UiUtils;
import com.bradaria.sdkplay.util.UserStore;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LoginActivity extends BaseActivity {

    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int REQUEST_WRITE_STORAGE = 1000;
    private EditText nameEdit;
    private EditText passwordEdit;
    private TextView versionNameText;
    private TextView hintText;
    /**
     * Created only when App.gameId is non-empty. Otherwise it stays null and qqEnabled stays
     * false, so QQLogin is never called.
     */
    Tencent tencent;
    UserInfo userInfo;
    /**
     * One Intent is reused for every navigation, and setClass overwrites the target before each
     * startActivity.
     */
    private Intent intent = new Intent();
    private boolean qqEnabled = false;
    /**
     * Replaced by the result of UserStore.getUsers() when the account selector is opened.
     */
    private List<User> users = new ArrayList<>();

    private IUiListener qqListener = new QQLoginListener(this);

    private static WeakReference<LoginActivity> instanceRef;// 以弱引用提供对当前活动实例的访问

    /**
     * Shows a loading dialog, then starts QQ authorization. The outcome goes to qqListener, which
     * relies on onActivityResult forwarding the data.
     */
    private void QQLogin() {
        DialogManager.showLoading(this, ResourceUtil.getString(this, "bradaria_hint_qq_login"));
        tencent.login(this, "all", qqListener);
    }

    /**
     * Returns null before any onCreate has run or after the referenced activity has been garbage
     * collected.
     */
    public static LoginActivity getInstance() {
        return instanceRef != null ? instanceRef.get() : null;
    }

    /**
     * Reads versionName from this package's PackageInfo. If the lookup throws
     * NameNotFoundException, the empty string is returned.
     */
    private String getVersionName() {
        String versionName = "";
        try {
            Context context = getApplication();
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionName;
    }

    private void initListener() {
    }

    private void initView() {
        nameEdit = (EditText) findViewById(ResourceUtil.getId(getApplicationContext(), "login_name"));
        passwordEdit = (EditText) findViewById(ResourceUtil.getId(getApplicationContext(), "login_password"));
        versionNameText = (TextView) findViewById(ResourceUtil.getId(getApplicationContext(), "version_name"));
        versionNameText.setText(getVersionName());

        // Prefills both fields from the last entry in the stored list; with three stored users,
        // that is the user at index 2.
        if (UserStore.getUsers() != null && UserStore.getUsers().size() > 0) {
            nameEdit.setText(UserStore.getUsers().get(UserStore.getUsers().size() - 1).getUserName());
            passwordEdit.setText(UserStore.getUsers().get(UserStore.getUsers().size() - 1).getPas());
        }
    }

    /**
     * True only when both fields hold non-empty text. No length or format check is made here.
     */
    private boolean isLoginAllow() {
        if (nameEdit.getText() != null && passwordEdit.getText() != null) {
            String name = nameEdit.getText().toString();
            String password = passwordEdit.getText().toString();

            if (!name.equals("") && !password.equals("")) {
                return true;
            }
        }

        return false;
    }

    /**
     * If the permission is already granted, or the device is below API 23 per checkPermission, the
     * grant is recorded in UserStore at once. Otherwise it is recorded later in
     * onRequestPermissionsResult.
     */
    private void requestWrite() {
        if (!checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_STORAGE);
        } else {
            UserStore.grantSdWritePermission(true);
        }
    }

    /**
     * Each button hands this activity to its own listener class, which decides what the choice
     * does.
     */
    private void showIsAllowSaveUsers() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);

        dialog.setTitle("是否将登陆的用户信息保存到存储中");
        dialog.setMessage("登陆成功后，如果拒绝此权限，将不会保存用户信息");

        dialog.setPositiveButton("允许", new PositiveClickListener(this));

        dialog.setNegativeButton("拒绝", new NegativeClickListener(this));

        dialog.show();
    }

    /**
     * Before API 23, permissions are granted at install time, so true is returned without a
     * runtime check. The context argument is not read.
     */
    public boolean checkPermission(Context context, String permission) {
        boolean result = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            result = true;
        } else {
            result = checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
        return result;
    }

    @Override
    public void clickHandler(View v) {
        // Clicks flagged by ResourceUtil.isFastClick are dropped entirely, so a double tap does
        // not start two logins.
        if (!ResourceUtil.isFastClick()) {
            if (v.getId() == ResourceUtil.getId(getApplicationContext(), "login")) {
                // On success, a loading dialog is shown and AccountManager carries the login on
                // from there.
                if (isLoginAllow()) {
                    DialogManager.showLoading(this, Strings.loginLoading);
                    AccountManager.loginByUsername(nameEdit.getText().toString(), passwordEdit.getText().toString());
                } else {
                    UiUtils.showMessage(this, ResourceUtil.getString(this, "bradaria_null_name_password"));
                }
            } else if (v.getId() == ResourceUtil.getId(getApplicationContext(), "tourist_login")) {
                DialogManager.showLoading(this, Strings.loginLoading);
                AccountManager.deviceLogin();
            } else if (v.getId() == ResourceUtil.getId(getApplicationContext(), "fast_register")) {
                intent.setClass(this, FastRegisterActivity.class);
                startActivity(intent);
            } else if (v.getId() == ResourceUtil.getId(getApplicationContext(), "phone_register")) {
                intent.setClass(this, PhoneRegisterActivity.class);
                startActivity(intent);
            } else if (v.getId() == ResourceUtil.getId(getApplicationContext(), "btn_wechat_login")) {
                //微信登录
                wxLogin();
            } else if (v.getId() == ResourceUtil.getId(getApplicationContext(), "close")) {
                AccountManager.loginCallback.canceled("canceled", "LoginActivity canceled");
                finish();
            } else if (v.getId() == ResourceUtil.getId(getApplicationContext(), "btn_qq_login")) {
                if (qqEnabled) {
                    QQLogin();
                } else {
                    UiUtils.showToast(ResourceUtil.getString(this, "bradaria_prompt_app_not_allow"));
                }
            } else if (v.getId() == ResourceUtil.getId(getApplicationContext(), "feedback")) {
                UiUtils.showMessage(this, "");
            } else if (v.getId() == ResourceUtil.getId(getApplicationContext(), "forgetPassword")) {
                intent.setClass(this, ResetPasswordActivity.class);
                startActivity(intent);
            } else if (v.getId() == ResourceUtil.getId(getApplicationContext(), "iv_account_checkout")) {
                // The list is reversed in place so that the most recently stored user appears
                // first in the selector.
                users = UserStore.getUsers();
                if (users != null) {
                    Collections.reverse(users);
                    AccountSelector.show(this, users);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the SDK so qqListener can receive the login outcome. The extra
        // handleResultData call runs for one request/result code pair only.
        Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
        if (requestCode == 10100 && resultCode == 11101) {
            Tencent.handleResultData(data, qqListener);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //普通登陆
        AccountApi.reportEvent("ice_sdk_normallogin", "普通登录");
        super.onCreate(savedInstanceState);
        // Set right after super.onCreate so that getInstance can reach this screen from static
        // code.
        instanceRef = new WeakReference<>(this);
        setContentView(ResourceUtil.getLayout(getApplicationContext(), "bradaria_login_act"));

        // The save-users dialog is shown only on API 23 and below.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            showIsAllowSaveUsers();
        }

        // QQ login depends on a non-empty App.gameId, which is passed to Tencent.createInstance.
        if (!App.gameId.equals("")) {
            qqEnabled = true;
            tencent = Tencent.createInstance(App.gameId, App.getApplication().getApplicationContext());
        }

        requestWrite();
        initView();
        initListener();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen, reports the cancel when a callback is set, and returns false.
        // Other keys get the default handling.
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            if (AccountManager.loginCallback != null) {
                AccountManager.loginCallback.canceled("back", "onKeyDown back");
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_WRITE_STORAGE:
                // Only a grant sets the flag; a denial or an empty result leaves UserStore
                // unchanged.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    UserStore.grantSdWritePermission(true);
                }
                break;
            default:
        }
    }

    /**
     * If WeChat is not installed, only a toast is shown. Otherwise an auth request with the
     * snsapi_userinfo scope is sent and a loading dialog is shown.
     */
    public void wxLogin() {
        if (!App.wxApi.isWXAppInstalled()) {
            UiUtils.showToast(ResourceUtil.getString(this, "bradaria_prompt_no_wechat_app"));
        } else {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk";
            App.wxApi.sendReq(req);
            DialogManager.showLoading(this, ResourceUtil.getString(this, "bradaria_hint_wechat_login"));
        }
    }

}
