/*
 * Hosts the account-binding screen. onCreate sets the layout, puts a BindPhoneFragment into the
 * container and attaches the switch view's listener. The back button, the close button and the
 * hardware back key all finish the activity. When AccountManager.bindCallback is set, each of them
 * also reports a cancellation with its own pair of strings, so the caller can tell which exit was
 * taken.
 */
package com.bradaria.sdkplay.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.bradaria.sdkplay.account.AccountManager;
import com.bradaria.sdkplay.fragment.BaseFragment;
import com.bradaria.sdkplay.fragment.BindPhoneFragment;
import com.bradaria.sdkplay.util.ResourceUtil;

import java.util.List;

/*
 * 绑定账号
 */
public class BindActivity extends BaseActivity {
	TextView switchView;

	/*
	 * 初始化监听器
	 */
	private void initListener() {
		switchView.setOnClickListener(new BindActivityClickListener(this));
	}

	/*
	 * 初始化界面
	 */
	private void initView() {
		// The view must be looked up after setContentView, which is why onCreate calls initView
		// only after setting the layout.
		switchView = (TextView) findViewById(ResourceUtil.getId(this,
				"tv_binding_switch"));
		BindPhoneFragment fragment = new BindPhoneFragment();
		replaceFragment(fragment);
	}

	/*
	 * 替换Fragment
	 */
	final void replaceFragment(BaseFragment p_fragment) {
		// The transaction is not added to the back stack, so each call swaps the container's
		// fragment outright instead of stacking it.
		getSupportFragmentManager().beginTransaction()
				.replace(ResourceUtil.getId(this, "fl_binding_container"), p_fragment)
				.commit();
	}

	/* (non-Javadoc)
	 * 单击事件
	 */
	@Override
	public void clickHandler(View view){
		if(ResourceUtil.isFastDoubleClick()){
			return;
		}
		// Back finishes first and then reports "back", while close reports "canceled" first and
		// then finishes. Both skip the report when no bind callback is registered.
		if(view.getId() == ResourceUtil.getId(getApplicationContext(), "back")){
			//返回
			finish();
			if (AccountManager.bindCallback != null) {
				AccountManager.bindCallback.canceled("back", "BindActivity back");
			}
		}else if(view.getId() == ResourceUtil.getId(getApplicationContext(), "close")){
			//关闭
			if (AccountManager.bindCallback != null) {
				AccountManager.bindCallback.canceled("canceled", "BindActivity canceled");
			}
			finish();
		}
	}

	public BaseFragment getCurrentFrag() {
		List<Fragment> fragments = getSupportFragmentManager().getFragments();
		// Takes the last entry of the manager's fragment list and casts it, so it expects at least
		// one fragment and expects it to be a BaseFragment.
		return (BaseFragment) fragments.get(fragments.size() - 1);
	}

	/* (non-Javadoc)
	 * 创建
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(getApplicationContext(),
				"bradaria_bind_act"));
		initView();
		initListener();
	}

	/* (non-Javadoc)
	 * 返回键处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			if (AccountManager.bindCallback != null) {
				AccountManager.bindCallback.canceled("back", "onKeyDown back");
			}
			// Returns false after finishing and reporting, so super.onKeyDown is never reached for
			// the back key.
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
