/*
 * Adapter that binds a list of RewardInfo into rows of a ListView. Each row shows an icon loaded
 * by Glide with a title, content and time, and carries a claim button. The button holds its row's
 * reward as a tag and shares one RewardClickListener. That listener calls claimReward, which sends
 * the logged-in user id and the reward id to AccountApi.gainReward. The reply goes to
 * GainRewardCallback, which edits the rewards list shared here and refreshes the adapter.
 */
package com.bradaria.sdkplay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bradaria.sdkplay.account.AccountApi;
import com.bradaria.sdkplay.util.ResourceUtil;
import com.bradaria.sdkplay.util.UserStore;
import com.bradaria.sdkplay.open.usual.callback.RewardCallback;
import com.bradaria.sdkplay.open.usual.info.RewardInfo;
import com.loopj.android.http.RequestParams;

import java.util.List;

/*
 * 礼包适配器
 */
public class RewardAdapter extends BaseAdapter {
	/**
	 * The context, the rewards list and the callback are package-visible so that
	 * GainRewardCallback can use them directly.
	 */
	Context context;
	
	private LayoutInflater inflater;
	/**
	 * This is the caller's list object itself. Removals made by GainRewardCallback change the
	 * caller's list as well.
	 */
	List<RewardInfo> rewards;
	
	private View.OnClickListener clickListener = new RewardClickListener(this);
	RewardCallback callback;

	/*
	 * 构造方法
	 */
	public RewardAdapter(Context p_context, List<RewardInfo> rewards, RewardCallback p_callback) {
		context = p_context;
		this.rewards = rewards;
		this.inflater = LayoutInflater.from(context);
		callback = p_callback;
	}

	/*
	 * 领取礼包
	 */
	void claimReward(RewardInfo p_reward){
        RequestParams params = new RequestParams();
        // The user id comes from UserStore at claim time, so the claim is made for whoever is
        // logged in when the button is tapped.
        params.put("user_id", UserStore.getLoginId());
        params.put("reward_id", p_reward.getRewardId());
        AccountApi.gainReward(params, new GainRewardCallback(this, p_reward));
	}
	
	/*
	 * 获取item个数
	 */
	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are drawn.
		if(rewards == null)
			return 0;
		else
			return rewards.size();
	}

	/*
	 * 获取特定位置数据
	 */
	@Override
	public Object getItem(int position) {
		// Positions outside 0 to size - 1 return null instead of throwing.
		if(position < 0 || position >= rewards.size())
			return null;
		return rewards.get(position);
	}

	/*
	 * 获取item ID
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/*
	 * 获取一个view
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RewardInfo reward =rewards.get(position);
        RewardViewHolder holder;
        // A new row is inflated only when there is no recycled view. A recycled row reuses the
        // holder stored as its tag and skips the five findViewById lookups.
        if (convertView == null) {
            holder = new RewardViewHolder();
            convertView = inflater.inflate(ResourceUtil.getLayoutId(context, "bradaria_gain_reward_item"), null);
            holder.titleView = (TextView) convertView.findViewById(ResourceUtil.getId(context, "tv_gain_title"));
            holder.contentView = (TextView) convertView.findViewById(ResourceUtil.getId(context, "tv_gain_content"));
            holder.actionButton = (Button) convertView.findViewById(ResourceUtil.getId(context, "btn_gain_reward"));
            holder.iconView = (ImageView) convertView.findViewById(ResourceUtil.getId(context, "iv_gain_icon"));
            holder.timeView = (TextView) convertView.findViewById(ResourceUtil.getId(context, "tv_gain_time"));
            convertView.setTag(holder);
        } else {
            holder = (RewardViewHolder) convertView.getTag();
        }
        
        Glide.with(context).load(reward.getRewardIcon()).into(holder.iconView); 
        holder.titleView.setText(reward.getRewardTitle());
        holder.contentView.setText(reward.getRewardContent());
        holder.timeView.setText(reward.getRewardTime());
        // The tag is reset on every bind because recycled rows move between positions. Without it,
        // the shared listener could claim the reward of an earlier row.
        holder.actionButton.setTag(reward);
        holder.actionButton.setOnClickListener(clickListener);
        return convertView;
	}
	
	}
