/*
 * Holds static state shared across the app: boolean flags, a WeChat API handle, request paths and
 * the content URIs of the sdkupdate tables that other apps expose. Only the URIs are final, so any
 * class can overwrite the rest. ClickReporter appends clickPath to ServerConfig.apiHost, and
 * SdkUpdateDao.updateStatusForAllProviders writes to all five URIs in turn.
 */
package f.f.a.config;

import android.net.Uri;

import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * APP常量配置类
 * 
 * 集中管理应用中使用的常量
 */
public class AppConstants {

    public static boolean flagPrimary;

    public static boolean flagSecondary;

    // 微信开放平台API实例
    public static IWXAPI wxApi;

    // 点击事件上报接口路径
    public static String clickPath = "/collect/mobilegames/click";

    // 画中画开关接口路径
    public static String pipSwitchPath = "/index/pip/switch";

    // 各应用 sdkupdate 内容提供者的Uri地址
    public static final Uri sdkUpdateUriDabaoPlus = Uri.parse("content://com.huimee.dabaoappplus.app.provider/sdkupdate");

    /**
     * Each URI points to a provider owned by another package, so a query against it resolves only
     * when that package is installed on the device.
     */
    public static final Uri sdkUpdateUriSoyouJs = Uri.parse("content://com.huimee.soyoujs.app.provider/sdkupdate");

    public static final Uri welfareUri = Uri.parse("content://com.huimee.welfare.app.provider/sdkupdate");

    public static final Uri soyouBoxUri = Uri.parse("content://com.huimee.soyoubox.app.provider/sdkupdate");

    public static final Uri welfareVersionUri = Uri.parse("content://com.huimee.welfareversion.app.provider/sdkupdate");

    public static boolean flagTertiary = false;

    public static boolean flagQuaternary = false;

    public static int stateCode = 0;

}
