/*
 * Screen for quick account registration. onCreate reports an event, sets the layout, looks up the
 * inputs and attaches a checkbox click listener and an email text watcher. clickHandler sends each
 * button to its action. The register button first runs isLoginAllow, then sends the username,
 * password and email to AccountApi.registerAccount with a FastRegisterCallback. The
 * package-visible login, setLoadingOk and setLoadingNO are left for that callback and the
 * listeners to call.
 */
package com.bradaria.sdkplay.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradaria.sdkplay.account.AccountApi;
import com.bradaria.sdkplay.account.AccountManager;
import com.bradaria.sdkplay.config.Strings;
import com.bradaria.sdkplay.dialog.AgreementDialog;
import com.bradaria.sdkplay.dialog.DialogManager;
import com.bradaria.sdkplay.util.ResourceUtil;
import com.bradaria.sdkplay.util.UiUtils;
import com.bradaria.sdkplay.util.UserStore;

public class FastRegisterActivity extends BaseActivity {
	private Button loginButton;
	private ImageView eyeButton;
	private EditText userNameInput;
	private EditText passwordInput;
	private EditText emailInput;
	CheckBox agreementCheckBox;
	TextView emailSwitchView;
	
	/**
	 * A single listener instance bound to this activity is shared by the views that use it.
	 */
	private View.OnClickListener clickListener = new FastRegisterClickListener(this);
	/**
	 * Pool of 26 lowercase letters that getRandomString draws from by index.
	 */
	private static String letters = "abcdefghijklmnopqrstuvwxyz";

	/*
	 * 处理小眼睛按钮事件
	 */
	private void doEyeAction() {
		// The eye button toggles between visible-password and masked-password input types. Any
		// input type other than exactly TEXT plus VISIBLE_PASSWORD counts as masked, so the first
		// tap reveals the password.
		int type = passwordInput.getInputType();
		if (type == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
			passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			eyeButton.setImageResource(ResourceUtil.getResourceId(this, "bradaria_eye_close", "drawable"));
		}else{
			passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			eyeButton.setImageResource(ResourceUtil.getResourceId(this, "bradaria_eye_open", "drawable"));
		}
	}

	/*
	 * 快速注册
	 */
	private void fastRegister() {
		// The email may be an empty string. isLoginAllow accepts an empty email and only checks
		// the format of one that is not empty.
		AccountApi.registerAccount(userNameInput.getText().toString(),
				passwordInput.getText().toString(), emailInput.getText()
						.toString(), new FastRegisterCallback((this)));
	}

	/*
	 * 获取随机数
	 */
	private static int getRandom(int p_count) {
		// Math.random() is in [0, 1), so rounding its product with p_count gives 0 to p_count
		// inclusive. With p_count 25 the result is always a valid index into letters.
		return (int) Math.round(Math.random() * p_count);
	}

	/*
	 * 获取随机字符串
	 */
	private static String getRandomString(int length) {
		StringBuffer sb = new StringBuffer();
		int len = letters.length();
		for (int i = 0; i < length; i++) {
			// Each character is drawn independently, so repeated letters are possible. A length of
			// 0 returns an empty string.
			sb.append(letters.charAt(getRandom(len - 1)));
		}
		return sb.toString();
	}

	/*
	 * 获取用户名，由3位随机小写字母、0-999的随机数、
	 *  当前毫秒时间的最后5位数、3位随机小写字母组成
	 */
	private static String getUserName() {
		// For example, "kqz" plus 42 plus the last five millisecond digits "83017" plus "mwa"
		// gives "kqz4283017mwa". The number adds 1 to 3 digits, so the name is 12 to 14 characters
		// long.
		String prefix = getRandomString(3);
		int number = (int) (Math.random() * 1000);
		String time = System.currentTimeMillis() + "";
		int len = time.length();
		// The millisecond clock string is far longer than five digits, so len - 5 is never
		// negative.
		time = time.substring(len - 5,len);
		String suffix = getRandomString(3);
		StringBuffer sb = new StringBuffer();
		sb.append(prefix).append(number).append(time).append(suffix);
		return sb.toString();
	}
	
	private static String getUserPassword() {
		StringBuffer sb = new StringBuffer();
		// Calls getUserName again, so the result does not repeat any generated name. It is that
		// name plus three more random letters, 15 to 17 characters in all.
		sb.append(getUserName()).append(getRandomString(3));
		return sb.toString();
	}

	/*
	 * 初始化监听器
	 */
	private void initListener() {
		agreementCheckBox.setOnClickListener(clickListener);
		emailInput.addTextChangedListener(new FastRegisterTextWatcher(this));
	}

	/*
	 * 初始化界面
	 */
	private void initView() {
		loginButton = (Button) findViewById(ResourceUtil.getId(getApplicationContext(),
				"btn_fast_login"));
		eyeButton = (ImageView) findViewById(ResourceUtil.getId(getApplicationContext(),
				"iv_fast_pas_eye"));
		// These three inputs and the checkbox are resolved by name through getIdentifier in this
		// app's package, and the other views through ResourceUtil.getId.
		userNameInput = (EditText) findViewById(getResources()
				.getIdentifier("username_register", "id", getPackageName()));
		passwordInput = (EditText) findViewById(getResources()
				.getIdentifier("password_register", "id", getPackageName()));
		emailInput = (EditText) findViewById(getResources()
				.getIdentifier("email_register", "id", getPackageName()));
		agreementCheckBox = (CheckBox) findViewById(getResources()
				.getIdentifier("agreement_checkbox", "id", getPackageName()));
		emailSwitchView = (TextView) findViewById(ResourceUtil.getId(getApplicationContext(),
				"tv_fast_email_switch"));
	}

	/*
	 * 点击事件
	 */
	@Override
	public void clickHandler(View view) {
		if(ResourceUtil.isFastDoubleClick()){
			return;
		}
		// Close reports a cancellation through AccountManager.loginCallback and then calls
		// ActivityStack.finishAll, while back finishes only this screen.
		if(view.getId() == ResourceUtil.getId(getApplicationContext(), "back")){
			//back按钮
			finish();
		}else if(view.getId() == ResourceUtil.getId(getApplicationContext(), "close")){
			//关闭按钮
			AccountManager.loginCallback.canceled("canceled", "FasterRegisterActivity canceled");
			ActivityStack.finishAll();
		}else if(view.getId() == ResourceUtil.getId(getApplicationContext(), "iv_fast_pas_eye")){
			//小眼睛
			doEyeAction();
		}else if(view.getId() == ResourceUtil.getId(getApplicationContext(), "agreement")){
			//协议
			AgreementDialog.getInstance(this).show();
		}else if(view.getId() == ResourceUtil.getId(getApplicationContext(), "btn_fast_login")){
			//登入
			if(isLoginAllow()){
				fastRegister();
			}
		}
	}

	/*
	 * 框架回调---------------------------------------
	 */

	/*
	 * 创建
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The event is reported before super.onCreate, so it is sent even before this activity is
		// pushed onto ActivityStack.
		AccountApi.reportEvent("ice_sdk_normalregister", "\u666e\u901a\u6ce8\u518c");
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(getApplicationContext(),
				"bradaria_fast_register_act"));
		initView();
		initListener();
	}

	/*
	 * 判断是否允许登入
	 */
	private boolean isLoginAllow(){
		boolean isAllow = false;
		// Only the first failing rule shows a toast. An empty username together with an empty
		// password gets its own message. Otherwise the username must be 6 to 19 characters and
		// pass isValidUserName, and the password must be 7 to 19 characters.
		if(userNameInput.getText() != null && passwordInput.getText() != null){
			String userId = userNameInput.getText().toString();
			String userPas = passwordInput.getText().toString();
			String email = emailInput.getText().toString();
			if (userId.equals("") && userPas.equals("")) {
				UiUtils.showResToast(ResourceUtil.getStringId(this,"bradaria_null_name_password"));
			}else if(userId.length() < 6 || userId.length() > 19 || !ResourceUtil.isValidUserName(userId)){
				UiUtils.showResToast(ResourceUtil.getStringId(this, "bradaria_prompt_name_error"));
			}else if(userPas.length() < 7 || userPas.length() > 19 ){
				UiUtils.showResToast(ResourceUtil.getStringId(this, "bradaria_prompt_password_error"));
			}else if(!email.equals("") && (!email.contains("@") || email.indexOf("@") <= 0 || email.indexOf("@") >= email.length() - 1)){
					UiUtils.showResToast(ResourceUtil.getStringId(this,"bradaria_prompt_email_error"));
				}else{
					isAllow = true;
			}
		}
		return isAllow;
	}
	
    /** 登录 */
    final void login() {
    	// The account is saved before the loading dialog is shown and the username login is
    	// started, using the texts currently in the inputs.
    	UserStore.saveAccount(userNameInput.getText().toString(), passwordInput.getText().toString());
        DialogManager.showLoading(this, Strings.loginLoading);
        AccountManager.loginByUsername(userNameInput.getText().toString(), passwordInput.getText().toString());
    }
    
	
	/*
	 * 设置登录按钮高亮
	 */
	final void setLoadingOk(){
		// The button's clickability and text color are switched together, so the color always
		// shows whether the button is usable.
		loginButton.setClickable(true);
		loginButton.setTextColor(getResources().getColor(ResourceUtil.getColorId(getApplicationContext(), "bradaria_color_btn_ok")));
	}
	
	/*
	 * 设置登录按钮不可用
	 */
	final void setLoadingNO(){
		loginButton.setClickable(false);
		loginButton.setTextColor(getResources().getColor(ResourceUtil.getColorId(getApplicationContext(), "bradaria_color_btn_no")));
	}
	
}
