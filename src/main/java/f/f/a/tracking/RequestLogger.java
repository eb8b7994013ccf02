/*
 * Sends a diagnostic log entry about a request. The caller's map is extended in place with
 * package, channel, version, user-agent, server-address and device fields. It is then flattened
 * into a single "parameter" string and posted with the link label and the response text. Because
 * the map is mutated, the caller sees the added keys afterwards, and any existing key with the
 * same name is overwritten. logRequest is a shortcut that uses the label "oaidLog". Replies and
 * errors are ignored.
 */
package f.f.a.tracking;

import android.os.Build;
import android.text.TextUtils;

import com.huimee.dabaoapp.app.MyApplication;

import f.f.a.config.ServerConfig;
import app.client.core.util.AppVersion;
import app.client.core.util.HttpClient;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求日志上报工具
 */
public class RequestLogger {

    /**
     * 上报用户设备信息到服务器
     * 
     * @param params 请求参数
     * @param response 返回结果
     */
    public static void logRequest(Map<String, String> params, String response) {
        reportDeviceInfo(params, response, "oaidLog");
    }

    /**
     * 上报用户设备信息到服务器
     * 
     * @param params 请求参数
     * @param response 返回结果
     * @param requestLink 请求链接标识
     */
    public static void reportDeviceInfo(Map<String, String> params, String response, String requestLink) {
        // 包名信息
        params.put("packageName", MyApplication.getInstance().getPackageName());
        // 包类型
        params.put("packageAppType", "7");
        // 游戏ID
        params.put("packageGameId", "404");
        // 渠道ID
        params.put("packageS", "51155");
        // 渠道号
        params.put("packageClientChannelUid", "15687097");
        // 外部媒体渠道信息
        params.put("media_type", "");
        params.put("media_app_id", "");
        params.put("media_app_params", "");
        params.put("isBaiDuLoopRegister", "");
        // 版本信息
        params.put("versionCode", AppVersion.getVersionCode()+ "");
        params.put("versionName", AppVersion.getVersionName());
        // 用户代理
        params.put("mUserAgent", MyApplication.userAgent);
        // H5地址
        params.put("WEB_BASEURL", ServerConfig.baseUrl);
        // WEB_BASEURL carries the H5 address and base_url carries the API host. baseUrl stays null
        // until ServerConfig.selectServer has run, and it then appears as "null" in the flattened
        // text.
        params.put("base_url", ServerConfig.apiHost);
        // 设备信息
        params.put("BRAND", Build.BRAND);       // 手机品牌
        params.put("MANUFACTURER", Build.MANUFACTURER); // 手机制造商
        params.put("MODEL", Build.MODEL);         // 手机型号
        params.put("RELEASE", "Android" + Build.VERSION.RELEASE); // 系统版本
        // 系统版本号
        int sdkVersion = Build.VERSION.SDK_INT;
        // 系统版本号(int型)
        params.put("SDK_INT", sdkVersion + "");
        // CPU架构
        if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later, the ABI list is sent as one bracketed string, such as
            // "[arm64-v8a, armeabi-v7a]". Older systems send CPU_ABI and CPU_ABI2 as separate
            // keys, so the server receives different fields depending on the system version.
            params.put("SUPPORTED_ABIS", Arrays.toString(Build.SUPPORTED_ABIS));
        } else {
            params.put("CPU_ABI", Build.CPU_ABI);
            params.put("CPU_ABI2", Build.CPU_ABI2);
        }


        // 服务器上报地址
        String url = "http://count.b.gameportal.example/index/request/log";
        
        // 构造HTTP请求参数
        Map<String, String> httpParams = new HashMap<>();
        // A null or empty label falls back to "oaidLog", the same value that logRequest passes.
        if (TextUtils.isEmpty(requestLink)) {
            httpParams.put("requestlink", "oaidLog");
        } else {
            httpParams.put("requestlink", requestLink);
        }
        // HashMap.toString gives text like "{BRAND=x, MODEL=y}" in no fixed key order. The server
        // receives one string rather than separate fields.
        httpParams.put("parameter", params.toString());
        httpParams.put("ip", "0.0.0");
        httpParams.put("type", "1");
        // The response text is passed through unchanged, so the receiving side stores exactly what
        // the caller supplied.
        httpParams.put("response", response);

        // 发送HTTP请求，结果不做处理
        HttpClient.request(url, httpParams, new HttpClient.HttpCallback() {
            // Both callbacks are empty, so a failed upload is dropped silently and the caller
            // cannot detect it.
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onError(String error) {
            }
        });
    }
}
