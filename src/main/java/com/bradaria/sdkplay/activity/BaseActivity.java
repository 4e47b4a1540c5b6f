/*
 * Base class for the SDK's activities. onCreate pushes each instance onto ActivityStack and
 * onDestroy removes it, so the stack holds the screens that are still alive. Touches with more
 * than one pointer are swallowed, and on each resume the orientation chosen in SdkConfig is
 * requested once the SDK is ready. Subclasses override clickHandler and repeat its double-click
 * guard before acting.
 */
package com.bradaria.sdkplay.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;

import com.bradaria.sdkplay.config.SdkConfig;
import com.bradaria.sdkplay.util.ResourceUtil;
import com.bradaria.sdkplay.open.usual.info.ScreenOrientationType;

/*
 * 基础Activity
 */
public class BaseActivity extends FragmentActivity {
	
	/*
	 * 单击事件
	 */
	public void clickHandler(View view){
		// The base handler only filters out rapid repeat clicks and then does nothing.
		if(ResourceUtil.isFastDoubleClick()){
			return;
		}		
	}
	
	/* (non-Javadoc)
	 * 处理手势事件
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// An event with two or more pointers is reported as consumed without reaching any view, so
		// pinch or multi-finger gestures never act on the UI.
		if (ev.getPointerCount() > 1) {
			return true;
		} else {
			return super.dispatchTouchEvent(ev);
		}
	}

	/* (non-Javadoc)
	 * 旋转屏幕回调
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
			//竖屏什么都不用做
		}
	}
	
	/* (non-Javadoc)
	 * 创建
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.push(this);
	}
	
	/* (non-Javadoc)
	 * 销毁
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.activities.remove(this);
	}

	
	/* (non-Javadoc)
	 * 界面回到前台
	 */
	@Override
	protected void onResume() {
		// The orientation is requested before super.onResume. If the SDK is not ready, or the
		// configured type is neither PORTRAIT nor LANDSCAPE, the current request is left as it is.
		if(SdkConfig.isSdkReady) {
			if(SdkConfig.screenOrientation == ScreenOrientationType.PORTRAIT) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}else if(SdkConfig.screenOrientation == ScreenOrientationType.LANDSCAPE) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		}
		super.onResume();
	}

}
