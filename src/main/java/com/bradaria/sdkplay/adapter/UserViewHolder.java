/*
 * Holds one account row's views, filled once when the row is inflated.
 */
package com.bradaria.sdkplay.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/*
 * 用户对象一个View容器
 */
final class UserViewHolder {
	TextView nameView;
	ImageView deleteView;
	ImageView avatarView;
	TextView timeView;
}
