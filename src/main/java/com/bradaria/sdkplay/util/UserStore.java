/*
 * Persists the login fields and a list of remembered users. The single login fields (type, id,
 * user name and password) are kept in PrefsStore as strings passed through AesHexCipher, and any
 * failure when reading them back turns into an empty string. The user list is a JSON array that
 * also passes through the cipher. It is kept in PrefsStore under USERS_KEY and is mirrored to a
 * file on external storage when the SD write flag is set; loadUsers reads that file only when the
 * preference copy is empty. Callers of saveUsers and the login-field setters write only while
 * SdkConfig.isEnabled is true.
 */
package com.bradaria.sdkplay.util;

import android.util.Log;

import com.bradaria.sdkplay.config.SdkConfig;
import com.bradaria.sdkplay.open.usual.info.User;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UserStore {
    private static final String USERS_KEY = "bradaria_users";
    private static final String DIR_NAME = "/bradaria";
    private static final String CONFIG_FILE_NAME = "/icesimbaconfig.a";

    private static String getLoginType() {
        return decrypt(PrefsStore.getInstance().getString("login_type", ""));
    }

    public static String getLoginId() {
        return decrypt(PrefsStore.getInstance().getString("login_user_id", ""));
    }

    public static String getLoginUserName() {
        return decrypt(PrefsStore.getInstance().getString("login_user_name", ""));
    }

    public static String getLoginPassword() {
        return decrypt(PrefsStore.getInstance().getString("login_user_password", ""));
    }

    /**
     * Enables the external-storage copy in saveUsers and the file fallback in loadUsers; the flag
     * itself is stored without passing through the cipher.
     */
    public static void grantSdWritePermission(boolean write) {
        PrefsStore.getInstance().putBoolean("write_to_sd_permission", write);
    }

    /**
     * Saves the login account and password.
     * @param account account name
     * @param pwd password
     */
    public static void saveLogin(String account, String pwd) {
        // Moves the account to the end of the user list before the single login fields are
        // updated.
        updateLastLogin(account, pwd);
        String encryptedPwd = "";
        String encryptedAccount;
        // If either call throws, both stored values are empty: the catch clears the account, and
        // the password was never assigned.
        try {
            encryptedAccount = AesHexCipher.encryptToHex(account);
            encryptedPwd = AesHexCipher.encryptToHex(pwd);
        } catch (Exception e) {
            encryptedAccount = "";
        }
        if (SdkConfig.isEnabled) {
            PrefsStore.getInstance().putString("login_user_name", encryptedAccount);
            PrefsStore.getInstance().putString("login_user_password", encryptedPwd);
        }
    }

    public static void setUserPassword(String account, String pwd) {
        recordLogin(account, pwd);
        List<User> users = loadUsers();
        for (int i = 0; i < users.size(); i++) {
            User u = users.get(i);
            // Stops at the first entry whose name equals account; if no entry matches, nothing is
            // written.
            if (u.getUserName().equals(account)) {
                u.setPas(pwd);
                users.set(i, u);
                if (SdkConfig.isEnabled) {
                    saveUsers(users);
                }
                return;
            }
        }
    }

    public static void saveAccount(String account, String pwd) {
        recordLogin(account, pwd);
    }


    private static String encrypt(String source) {
        String result = "";
        try {
            result = AesHexCipher.encryptToHex(source);
        } catch (Exception e) {
            result = "";
        }
        return result;
    }

    /**
     * Returns "" both when nothing was stored and when decryption throws, so callers cannot tell
     * the two cases apart.
     */
    private static String decrypt(String source) {
        String result = "";
        try {
            result = AesHexCipher.decryptFromHex(source);
        } catch (Exception e) {
            result = "";
        }
        return result;
    }

    private static boolean isSdStorageAllowed() {
        // Defaults to false, so the external copy stays off until grantSdWritePermission(true) is
        // called.
        return PrefsStore.getInstance().getBoolean("write_to_sd_permission", false);
    }

    /**
     * Records the login user.
     */
    private static void recordLogin(String account, String pwd) {
        // User list
        List<User> userList = loadUsers();
            // Entries whose name matches account are removed here, so the fresh entry can be
            // appended at the end, the position that updateLastLogin reads back.
            for (int i = 0; i < userList.size(); i ++) {
                if (userList.get(i).getUserName().equals(account)) {
                    userList.remove(i);
                }
        }
        User user = new User();
        user.setUserName(account);
        user.setPas(pwd);
        // The login time is the current wall-clock time in milliseconds, and the avatar URL is
        // reset to an empty string.
        user.setLastLoginTime(System.currentTimeMillis());
        user.setAvatarUrl("");

        userList.add(user);
        if (SdkConfig.isEnabled) {
            //save user info
            saveUsers(userList);
        }
    }

    /**
     * Same steps as recordLogin, taking the name and password from user; the list receives a new
     * User object, so later changes to user do not reach it.
     */
    private static void rememberUser(User user) {
        List<User> userList = loadUsers();
        for (int i = 0; i < userList.size(); i++) {
            if (userList.get(i).getUserName().equals(user.getUserName())) {
                userList.remove(i);
            }
        }
        User copy = new User();
        copy.setUserName(user.getUserName());
        copy.setPas(user.getPas());
        copy.setLastLoginTime(System.currentTimeMillis());
        copy.setAvatarUrl("");
        userList.add(copy);
        if (SdkConfig.isEnabled) {
            saveUsers(userList);
        }
    }

    /**
     * Same effect as rememberUser.
     */
    private static void storeUser(User user) {
        List<User> userList = loadUsers();
        for (int i = 0; i < userList.size(); i++) {
            if (userList.get(i).getUserName().equals(user.getUserName())) {
                userList.remove(i);
            }
        }
        User copy = new User();
        copy.setUserName(user.getUserName());
        copy.setPas(user.getPas());
        copy.setLastLoginTime(System.currentTimeMillis());
        copy.setAvatarUrl("");
        userList.add(copy);
        if (SdkConfig.isEnabled) {
            saveUsers(userList);
        }
    }

    public static List<User> getUsers() {
        return loadUsers();
    }

    private static List<User> loadUsers() {
        List<User> userList = new ArrayList<User>();
        // A missing key and a failed decryption both give "", and either one triggers the file
        // fallback.
        String file = PrefsStore.getInstance().getString(USERS_KEY, "");
        file = decrypt(file);
        if ("".equals(file) && isSdStorageAllowed()) {
            file = FileUtils.readFile(DIR_NAME, CONFIG_FILE_NAME);
            file = decrypt(file);
        }
        // An empty string makes new JSONArray throw a JSONException, which is logged here, so the
        // method returns an empty list.
        if (file != null) {
            try {
                JSONArray array = new JSONArray(file);
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        if (object != null) {
                            User user = new User();
                            user.setUserName(object.getString("username"));
                            user.setPas(object.getString("password"));
                            // Entries with an empty name or password are skipped, matching the
                            // filter in saveUsers. A missing key throws and ends the loop, keeping
                            // only the entries already added.
                            if (!"".equals(user.getUserName()) && !"".equals(user.getPas())) {
                                user.setLastLoginTime(object.getLong("lastlogintime"));
                                user.setAvatarUrl(object.getString("headurl"));
                                userList.add(user);
                            }

                        }
                    }
                }
            } catch (JSONException e) {
                Log.e("Save File Exception", e.toString());
            }
        }
        return userList;
    }
    public static void saveUsers(List<User> users) {
        JSONArray array = new JSONArray();
        // A null list writes nothing at all.
        if (users != null) {
            try {
                for (int i = 0; i < users.size(); i++) {
                    User user = users.get(i);
                    // Users with an empty name or password are left out, so loadUsers never sees
                    // them.
                    if ("".equals(user.getUserName()) || "".equals(user.getPas())) {
                        continue;
                    }
                    JSONObject object = new JSONObject();
                    object.put("username", user.getUserName());
                    object.put("password", user.getPas());
                    object.put("lastlogintime", user.getLastLoginTime());
                    object.put("headurl", user.getAvatarUrl());
                    array.put(object);
                }
            } catch (JSONException e) {
                Log.e("Save File Exception", e.toString());
            }

            // Written even when a JSONException ended the loop early, in which case it holds only
            // the entries added up to that point.
            PrefsStore.getInstance().putString(USERS_KEY, encrypt(array.toString()));

            if (isSdStorageAllowed()) {
                String text = encrypt(array.toString());
                BufferedOutputStream bufferedOutputStream = null;
                try {
                    // Without mounted external storage the method returns here, leaving only the
                    // preference copy.
                    if (!FileUtils.isExternalStorageMounted()) {
                        return;
                    }
                    String dir = FileUtils.getDirPath(DIR_NAME, true);
                    File fileDir = new File(dir);
                    File file = new File(fileDir, CONFIG_FILE_NAME);

                    if (!file.exists()) {
                        fileDir.createNewFile();
                    } else {
                        fileDir.delete();
                        fileDir.createNewFile();
                    }
                    // FileOutputStream truncates any existing file, so the file holds only the
                    // latest encrypted list.
                    bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
                    bufferedOutputStream.write(text.getBytes("utf-8"));
                    bufferedOutputStream.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                } finally {
                    // Closed in finally so the stream is released whether the write succeeded or
                    // threw.
                    if (bufferedOutputStream != null) {
                        try {
                            bufferedOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }


    public static void saveLoginId(String userId) {
        // If encryption fails, "" is stored as the id.
        String encryptedAccount = encrypt(userId);
        if (SdkConfig.isEnabled) {
            PrefsStore.getInstance().putString("login_user_id", encryptedAccount);
        }
    }

    private static void saveLoginType(String type) {
        String encryptedType = encrypt(type);
        if (SdkConfig.isEnabled) {
            PrefsStore.getInstance().putString("login_type", encryptedType);
        }
    }

    public static void saveLoginPassword(String pwd) {
        // Uses the stored login name. When none is stored, the list entry gets an empty name, and
        // saveUsers later drops it.
        updateLastLogin(getLoginUserName(), pwd);
        String encrypted = encrypt(pwd);
        if (SdkConfig.isEnabled) {
            PrefsStore.getInstance().putString("login_user_password", encrypted);
        }
    }

    private static void updateLastLogin(String username, String pwd) {
        // recordLogin has just appended this user, so the last list entry is taken to be that
        // user; its time is refreshed and the list is saved again. When SdkConfig.isEnabled is
        // false, recordLogin saved nothing, so the last entry is whichever user loadUsers returns
        // last, and nothing is saved here either.
        recordLogin(username, pwd);
        List<User> userList = loadUsers();
        if (userList.size() > 0) {
            User user = userList.get(userList.size() - 1);
            user.setLastLoginTime(System.currentTimeMillis());
            userList.set(userList.size() - 1, user);
            if (SdkConfig.isEnabled) {
                saveUsers(userList);
            }
        }
    }

}
