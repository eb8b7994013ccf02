/*
 * Reads this app's version name and code from the PackageManager entry for its own package. It
 * gets the context from MyApplication.getInstance(), so both getters fail with a
 * NullPointerException if called before onCreate.
 */
package app.client.core.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.huimee.dabaoapp.app.MyApplication;

/**
 * 应用版本工具类
 * 
 * 从PackageManager读取本应用清单中的版本信息
 */
public class AppVersion {

    public static String getVersionName() {
        return packageInfo().versionName;
    }

    public static int getVersionCode() {
        return packageInfo().versionCode;
    }

    private static PackageInfo packageInfo() {
        MyApplication app = MyApplication.getInstance();
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // 本应用的包总是已安装
            throw new IllegalStateException(e);
        }
    }
}
