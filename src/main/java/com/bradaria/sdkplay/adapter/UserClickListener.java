/*
 * Delete handler shared by the rows of a UserAdapter. It removes the tagged User from the
 * adapter's list, refreshes the list and, when SdkConfig.isEnabled, saves a reversed copy through
 * UserStore.
 */
package com.bradaria.sdkplay.adapter;

import android.view.View;

import com.bradaria.sdkplay.config.SdkConfig;
import com.bradaria.sdkplay.util.UserStore;
import com.bradaria.sdkplay.open.usual.info.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/*
 * listview点击事件监听器
 */
final class UserClickListener implements View.OnClickListener {
	private UserAdapter adapter;

	/*
	 * 构造方法
	 */
	UserClickListener(UserAdapter p_adapter) {
		adapter = p_adapter;
	}

	/*
	 * 事件响应
	 */
	@Override
	public final void onClick(View view) {
		User user = (User) view.getTag();
		if (user != null) {
			// Removal goes through List.remove(Object), so the user is matched with equals.
			adapter.users.remove(user);
			adapter.notifyDataSetChanged();
			List<User> users = new ArrayList<User>();
			users.addAll(adapter.users);
			// The copy is reversed so the saved order is the opposite of the displayed order. The
			// adapter's own list keeps its order.
			Collections.reverse(users);//逆序
			// When SDK use is not enabled, the user disappears from the list but the saved users
			// are not rewritten.
			if (SdkConfig.isEnabled) {
				UserStore.saveUsers(users);
			}
		}
	}
}
