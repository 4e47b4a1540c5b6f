/*
 * Base for the SDK's fragments that can reach an Activity even when the fragment is detached.
 * getSafeActivity falls back to the top of ActivityStack when getActivity returns null, and the
 * private helper that starts an activity builds on it. Another helper walks up the parent-fragment
 * chain, and the lifecycle overrides only call through to Fragment.
 */
package com.bradaria.sdkplay.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bradaria.sdkplay.activity.ActivityStack;

public class BaseFragment extends Fragment {

    private Activity getHostActivity() {
        Activity activity = getActivity();
        if (activity == null) {
            activity = ActivityStack.getTopActivity();
        }
        return activity;
    }

    /**
     * Climbs getParentFragment to the top; a fragment with no parent gets null, not itself.
     */
    private Fragment getRootFragment() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            while (parentFragment.getParentFragment() != null) {
                parentFragment = parentFragment.getParentFragment();
            }
        }
        return parentFragment;
    }

    private void openActivity(Class cls) {
        // The result can still be null, in which case nothing is started.
        Activity activity = getSafeActivity();
        if (activity != null) {
            activity.startActivity(new Intent(activity, cls));
        }
    }

    public final Activity getSafeActivity() {
        Activity activity = getActivity();
        if (activity == null) {
            activity = ActivityStack.getTopActivity();
        }
        return activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
