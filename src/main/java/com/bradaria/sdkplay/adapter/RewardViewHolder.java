/*
 * Holds one reward row's views, filled once when the row is inflated and stored as its tag.
 */
package com.bradaria.sdkplay.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/*
 * 礼包项
 */
final class RewardViewHolder {
	Button actionButton;
    ImageView iconView;
    TextView contentView;
    TextView titleView;
    TextView timeView;
}
