/*
 * Reports click events to the API server. The public int fields are numeric click-type codes, each
 * equal to the number in its name. They are not final, so any class may change them. reportClick
 * sends one code along with fixed channel values, identifiers stored in SharedPrefs, the device
 * brand and model, and the app version. It posts them to ServerConfig.apiHost plus
 * AppConstants.clickPath, and the outcome is only logged.
 */
package f.f.a.tracking;

import android.os.Build;

import f.f.a.config.AppConstants;
import f.f.a.config.ServerConfig;
import app.client.core.util.AppVersion;
import app.client.core.util.HttpClient;
import app.client.core.util.Logger;
import app.client.core.util.SharedPrefs;

import java.util.HashMap;
import java.util.Map;

/**
 * 点击事件上报工具类
 * <p>
 * 用于统计用户的各类点击行为
 */
public class ClickReporter {

    // 点击类型
    public static int clickType100 = 100;

    public static int clickType107 = 107;

    public static int clickType110 = 110;

    public static int clickType111 = 111;

    public static int clickType112 = 112;

    public static int clickType113 = 113;

    public static int clickType114 = 114;

    public static int clickType115 = 115;

    public static int clickType116 = 116;

    public static int clickType117 = 117;

    public static int clickType118 = 118;

    public static int clickType120 = 120;

    public static int clickType121 = 121;

    public static int clickType122 = 122;

    public static int clickType123 = 123;

    public static int clickType124 = 124;

    public static int clickType125 = 125;

    public static int clickType216 = 216;

    public static int clickType217 = 217;


    /**
     * 上报点击事件
     * 
     * @param clickType 点击类型
     * @param gameid 游戏ID
     */
    public static void reportClick(int clickType, String gameid) {
        // Every parameter is sent as a string. The three sdk fields are always empty.
        Map<String, String> params = new HashMap<>();
        params.put("appType", "1");
        // The code is converted by concatenation, so 110 is sent as "110".
        params.put("clickType", clickType + "");
        params.put("clientChannelUid", "15687097");
        // The uid, OAID and IMEI are read from SharedPrefs at call time. A value saved later
        // appears only in later reports.
        params.put("uid", SharedPrefs.getInstance().getString("SP_KEY_UID"));
        params.put("packageTypeId", "7");
        params.put("gameid", gameid);
        params.put("channelid", "51155");
        params.put("deviceBrand", Build.BRAND);
        params.put("deviceModel", Build.MODEL);
        params.put("deviceOaid", SharedPrefs.getInstance().getString("SP_KEY_OAID"));
        params.put("deviceImei", SharedPrefs.getInstance().getString("SP_KEY_IMEI"));
        // Despite the key names, deviceVersion carries the app's version code and
        // deviceIdentifying carries its version name, not device data.
        params.put("deviceVersion", AppVersion.getVersionCode()+ "");
        params.put("deviceIdentifying", AppVersion.getVersionName());
        params.put("sdkFileName", "");
        params.put("sdkIdentifying", "");
        params.put("sdkVersion", "");
        
        String url = ServerConfig.apiHost + AppConstants.clickPath;

        HttpClient.request(url, params, new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                // Unlike the error log, the success log records only the click type and drops the
                // response body.
                Logger.log("APP数据埋点成功：" + clickType + "，");
            }

            @Override
            public void onError(String error) {
                Logger.log("APP数据埋点失败：" + clickType + "，" + error);
            }
        });
    }
}
