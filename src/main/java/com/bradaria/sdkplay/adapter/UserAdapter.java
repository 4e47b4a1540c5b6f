/*
 * Adapter for the list of saved accounts shown when switching users. Each row shows an avatar
 * loaded by Glide, the user name and the last login time formatted into a string resource. The
 * delete icon carries its User as a tag and shares one UserClickListener, which edits the
 * package-visible users list and refreshes this adapter. dateUserLastLoginFormat picks the time,
 * month-day or full date depending on how recent the login was.
 */
package com.bradaria.sdkplay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bradaria.sdkplay.util.ResourceUtil;
import com.bradaria.sdkplay.open.usual.info.User;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/*
 * 切换用户的listview适配器
 */
public final class UserAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	List<User> users;
	private View.OnClickListener clickListener = new UserClickListener(this);

	/**
	 * Format template read once from the string resource in the constructor. getView fills its
	 * single placeholder with the formatted date.
	 */
	private String lastLoginFormat;

	/*
	 * 构造方法
	 */
	public UserAdapter(Context p_context, List<User> users) {
		context = p_context;
		lastLoginFormat = context.getResources().getString(ResourceUtil.getStringId(context, "bradaria_last_login_time"));
		// The caller's list object is kept, so deletions made by UserClickListener also change the
		// caller's list.
		this.users = users;
		inflater = LayoutInflater.from(context);
	}

	/*
	 * 获取listview的item个数
	 */
	@Override
	public final int getCount() {
		// A null list counts as empty.
		if(users == null)
			return 0;
		return users.size();
	}

	/*
	 * 获取某一位置的数据
	 */
	@Override
	public final Object getItem(int position) {
		// Positions outside 0 to size - 1 return null.
		if(position < 0 || position >= users.size())
			return null;
		return users.get(position);
	}

	/*
	 * 获取item ID
	 */
	@Override
	public final long getItemId(int position) {
		return position;
	}

	/*
	 * 获取一个View
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		User u = users.get(position);
        UserViewHolder holder;
        // A new row is inflated only when none is recycled. Otherwise the holder kept in the row's
        // tag is reused.
        if (convertView == null) {
            holder = new UserViewHolder();
            convertView = inflater.inflate(ResourceUtil.getLayoutId(context, "bradaria_select_account_item"), null);
            holder.nameView = (TextView) convertView.findViewById(ResourceUtil
            		.getId(context, "tv_account_name"));
            holder.deleteView = (ImageView) convertView.findViewById(ResourceUtil
            		.getId(context, "iv_account_delete"));
            holder.avatarView = (ImageView) convertView.findViewById(ResourceUtil
            		.getId(context, "iv_user_head"));
            holder.timeView = (TextView) convertView.findViewById(ResourceUtil
            		.getId(context, "tv_last_login_time"));
            convertView.setTag(holder);
        } else {
            holder = (UserViewHolder) convertView.getTag();
        }
        
        Glide.with(context).load(u.getAvatarUrl()).into(holder.avatarView); 
        holder.nameView.setText(u.getUserName());
        // getLastLoginTime is passed to new Date(long), so it is read as milliseconds since the
        // epoch.
        String formatString = String.format(this.lastLoginFormat, dateUserLastLoginFormat(new Date(u.getLastLoginTime())));
        holder.timeView.setText(formatString);
        // The tag is reset on every bind so the shared delete listener removes this row's user
        // even in a recycled row.
        holder.deleteView.setTag(u);
        holder.deleteView.setOnClickListener(clickListener);
        return convertView;
	}
	
	/*
	 * 今天显示时分，今年显示月日，否则显示完整日期
	 */
	private String dateUserLastLoginFormat(Date date){
		// getView always passes a new Date, so the empty-string branch is not reached from there.
		if(date != null){
			SimpleDateFormat sdFormatter = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat sdhm = new SimpleDateFormat("HH:mm");
			SimpleDateFormat sdmd = new SimpleDateFormat("MM-dd");
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy");
			SimpleDateFormat sdf2 = new SimpleDateFormat("dd");
			String currentDate =  sdFormatter.format(date); 
			String hour = sdhm.format(date);
			String year = sdf1.format(date);
			String mounthAndTime = sdmd.format(date);
			Long l = System.currentTimeMillis();
			Date d = new Date(l);
			// currentDay holds the current year, not a day, and currentM holds the current month
			// and day.
			String currentM = sdmd.format(d);
			String currentDay = sdf1.format(d);
			 // Example: a login on 03-15 at 09:30, viewed on 03-15 of the same year, shows
			 // "09:30". Viewed on 04-02 of that year it shows "03-15". Viewed in a later year it
			 // shows the full date, such as "2021-03-15" when that is the login year.
			 if(year.equals(currentDay)){
			     if(mounthAndTime.equals(currentM)){   
			      return hour;
			     }else{
			    	 return mounthAndTime;
			     }
			 }else{
				 return currentDate;
			 }
		}else{
			return "";
		}
		
	}
	
}
