/*
 * Shows the current user's rewards in a list dialog and loads them from the server. getInstance
 * reuses or creates the live instance through a static weak reference, and setCallback attaches
 * the RewardCallback. onCreate builds the list adapter with that callback, sends the rewards query
 * for the logged-in user and game, and binds the close button. RewardLoadCallback appends the
 * server's items to the rewards list and RewardHandler removes items, and both refresh the same
 * adapter.
 */
package com.bradaria.sdkplay.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Button;
import android.widget.ListView;

import com.bradaria.sdkplay.account.AccountApi;
import com.bradaria.sdkplay.adapter.RewardAdapter;
import com.bradaria.sdkplay.config.SdkConfig;
import com.bradaria.sdkplay.open.usual.callback.RewardCallback;
import com.bradaria.sdkplay.open.usual.info.RewardInfo;
import com.bradaria.sdkplay.util.ResourceUtil;
import com.bradaria.sdkplay.util.UserStore;
import com.loopj.android.http.RequestParams;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class RewardListDialog extends OrientationDialog {
    //单例
    private static WeakReference<RewardListDialog> instance;
    private Context context;
    /**
     * Backing list shared with the adapter, RewardLoadCallback and RewardHandler; those classes
     * change it in place, and the adapter picks up changes after notifyDataSetChanged.
     */
    List<RewardInfo> rewards = new ArrayList<>();
    RewardAdapter rewardAdapter;
    private ListView rewardList;
    private int pageIndex;
    /**
     * Bound to the main looper, so its messages change the list on the UI thread no matter which
     * thread posts them.
     */
    private Handler handler = new RewardHandler(this, Looper.getMainLooper());
    /**
     * Must be set before onCreate runs, because the adapter receives it there;
     * RewardCloseClickListener reads it at close time.
     */
    public RewardCallback callback;

    private RewardListDialog(Context context) {
        super(context);
        this.context = context;
        instance = new WeakReference<>(this);

    }

    /**
     * Reuses the current instance until dismiss clears it, or until the collector has cleared the
     * weak reference.
     */
    public static RewardListDialog getInstance(Context context) {
        if (instance == null || instance.get() == null) {
            new RewardListDialog(context);
        }
        return instance.get();
    }


    private RewardCallback getCallback() {
        return callback;
    }

    /**
     * Creates an instance only when the field is null, without checking whether the weak reference
     * has been cleared.
     */
    private static void ensureInstance(Context context) {
        if (instance == null) {
            new RewardListDialog(context);
        }
    }

    private void bindCloseButton() {
        Button close = (Button) findViewById(ResourceUtil.getId(context, "close"));
        close.setOnClickListener(new RewardCloseClickListener(this));
    }

    /**
     * Repeats the list half of onCreate, so it must run after the layout is set, because it looks
     * up lv_rewards.
     */
    private void initRewardList() {
        rewardList = (ListView) findViewById(ResourceUtil.getId(context, "lv_rewards"));
        rewardAdapter = new RewardAdapter(context, rewards, callback);
        rewardList.setAdapter(rewardAdapter);
        //2.从网络加载数据
        RequestParams params = new RequestParams();
        params.put("user_id", UserStore.getLoginId());
        params.put("game_id", SdkConfig.clientId);
        RewardLoadCallback callback = new RewardLoadCallback(this);
        AccountApi.queryRewards(params, callback);

    }

    /**
     * Sends another rewards query; the results are appended to rewards rather than replacing it,
     * so items already listed can appear twice.
     */
    private void loadRewards() {
        //2.从网络加载数据
        RequestParams params = new RequestParams();
        params.put("user_id", UserStore.getLoginId());
        params.put("game_id", SdkConfig.clientId);
        RewardLoadCallback callback = new RewardLoadCallback(this);
        AccountApi.queryRewards(params, callback);
    }

    public final RewardListDialog setCallback(RewardCallback callback) {
        this.callback = callback;
        // Returns the object held by the static reference, which lets calls chain from
        // getInstance; it needs that reference to be set.
        return instance.get();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        Log.e(getClass().toString(), "dismiss");
        if (instance != null) {
            // Clearing the reference means the next getInstance builds a new dialog with an empty
            // rewards list.
            instance.clear();
            instance = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //取布局
        setContentView(ResourceUtil.getLayout(context, "bradaria_gain_reward_act"));
        rewardList = (ListView) findViewById(ResourceUtil.getId(context, "lv_rewards"));
        // The adapter is given the callback value at this moment; assigning a new callback later
        // does not reach the adapter.
        rewardAdapter = new RewardAdapter(context, rewards, callback);
        rewardList.setAdapter(rewardAdapter);
        //2.从网络加载数据
        RequestParams params = new RequestParams();
        // The query sends the logged-in user id and the configured client id as game_id; the reply
        // arrives in RewardLoadCallback.
        params.put("user_id", UserStore.getLoginId());
        params.put("game_id", SdkConfig.clientId);
        RewardLoadCallback callback = new RewardLoadCallback(this);
        AccountApi.queryRewards(params, callback);
        //取视图并绑定监听
        Button close = (Button) findViewById(ResourceUtil.getId(context, "close"));
        close.setOnClickListener(new RewardCloseClickListener(this));
    }
}
