/*
 * Inherits all behavior from BaseWXEntryActivity unchanged and places it in this package.
 */
package org.cocos2dx.Zhenxiaohuan.wxapi;

import com.bradaria.sdkplay.wxapi.BaseWXEntryActivity;

public class WXEntryActivity extends BaseWXEntryActivity {

}
