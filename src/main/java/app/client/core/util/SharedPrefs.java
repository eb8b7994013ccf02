/*
 * Reads strings from the app's default SharedPreferences through a single shared instance. It
 * fetches the preferences from MyApplication on every call, so it needs onCreate to have run.
 */
package app.client.core.util;

import android.preference.PreferenceManager;

import com.huimee.dabaoapp.app.MyApplication;

/**
 * 本地存储工具类
 * 
 * 读取应用默认的SharedPreferences
 */
public class SharedPrefs {
    private static final SharedPrefs instance = new SharedPrefs();

    public static SharedPrefs getInstance() {
        return instance;
    }

    /**
     * @return 键对应的值，未保存过的键返回""
     */
    public String getString(String key) {
        return PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance()).getString(key, "");
    }
}
