/*
 * Caches one SharedPreferences wrapper per file name in a static map, so repeated lookups reuse
 * the same instance. The public getInstance uses the application's package name as the file. Each
 * put writes one key and commits at once. Each get returns the stored value or the caller's
 * default.
 */
package com.bradaria.sdkplay.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.bradaria.sdkplay.App;

import java.util.HashMap;

/**
 * 主要为了不同文件存取不同的Shared_prefs值
 */
public final class PrefsStore {

    /**
     * Keys are upper-cased file names, so "prefs" and "PREFS" share one instance. Both then read
     * the file named by whichever call came first.
     */
    private static HashMap<String, PrefsStore> instances = new HashMap<String, PrefsStore>();
    private SharedPreferences preferences;

    private PrefsStore(String file) {
        // MODE_PRIVATE keeps the file readable only by this app.
        preferences = App.getApplication().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    /**
     * 默认以包名为文件名
     */
    public static PrefsStore getInstance() {
        PrefsStore pref;
        String packageName = App.getApplication().getPackageName();
        // The cache key is the upper-cased name, while the file itself keeps the original case.
        String key = packageName.toUpperCase();
        if (instances.containsKey(key)) {
            pref = instances.get(key);
        } else {
            pref = new PrefsStore(packageName);
            instances.put(key, pref);
        }
        return pref;
    }

    /**
     * 可指定文件
     */
    private static PrefsStore getInstance(String file) {
        PrefsStore pref;
        String key = file.toUpperCase();
        if (instances.containsKey(key)) {
            pref = instances.get(key);
        } else {
            pref = new PrefsStore(file);
            instances.put(key, pref);
        }
        return pref;
    }

    private void putFloat(String key, float value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat(key, value);
        // commit writes to storage synchronously before returning, so a following read in any
        // process sees the value.
        editor.commit();
    }

    private float getFloat(String key, float defaultValue) {
        return preferences.getFloat(key, defaultValue);
    }

    public final void putInt(String key, int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public final void putLong(String key, long value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public final void putString(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public final void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public final int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public final long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    /**
     * Returns defaultValue when the key is absent. A key stored with another type throws
     * ClassCastException.
     */
    public final String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public final boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }
}
