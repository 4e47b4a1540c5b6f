/*
 * Handles a tap on a row of the saved-account list by logging in with the stored name and password
 * of the User at that position, then closing the selector dialog.
 */
package com.bradaria.sdkplay.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.bradaria.sdkplay.account.AccountManager;
import com.bradaria.sdkplay.open.usual.info.User;

import java.util.List;

final class AccountItemClickListener implements AdapterView.OnItemClickListener {
    private List<User> users;

    AccountItemClickListener(List<User> users) {
        this.users = users;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the same list that AccountSelector handed to the adapter, so each row
        // maps to its User.
        User user = users.get(position);
        AccountManager.loginByUsername(user.getUserName(), user.getPas());
        AccountSelector.dismissDialog();
    }
}
