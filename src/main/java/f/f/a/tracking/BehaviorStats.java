/*
 * Sends named user-behavior events to a counting endpoint. Each helper builds the same identifier
 * from the app label, package name, version name, version code and a fixed suffix. It then calls
 * reportBehavior with its own action, purpose and page text. reportBehavior packs the four strings
 * into a form map, tags it with device "APP", and sends it through HttpClient. The outcome is only
 * logged and is never returned to the caller.
 */
package f.f.a.tracking;

import com.huimee.dabaoapp.app.MyApplication;
import com.szls.cjxcw.R;

import app.client.core.util.AppVersion;
import app.client.core.util.HttpClient;
import app.client.core.util.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 行为埋点工具类（APP行为统计）
 * 
 * 用于记录用户的各种行为，如下载、点击等
 */
public class BehaviorStats {

    /**
     * 上报行为统计数据
     * 
     * @param behaviorName 行为名称 (behaviorname)
     * @param behavior 行为 (behavior)
     * @param purpose 目的 (purpose)
     * @param inPage 所在页面 (inpage)
     */
    public static void reportBehavior(String behaviorName, String behavior, String purpose, String inPage) {
        // A fresh map is built on every call, so concurrent reports share no state.
        Map<String, String> params = new HashMap<>();
        params.put("behaviorname", behaviorName);
        params.put("behavior", behavior);
        params.put("purpose", purpose);
        params.put("inpage", inPage);
        params.put("device", "APP");
        
        String url = "http://count.b.gameportal.example/index/behaviorclick/count";

        // Both callbacks only write to the log, so a failed event is lost without a retry.
        HttpClient.request(url, params, new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                Logger.log("行为埋点成功：" + behaviorName + "，" + response);
            }

            @Override
            public void onError(String error) {
                Logger.log("行为埋点失败：" + behaviorName + "，" + error);
            }
        });
    }

    /**
     * 上报手游下载行为
     * 
     * @param item 与 download_url 拼接为目的
     * @param download_url 与 item 拼接为目的
     * @param descs 未使用
     * @param download 未使用
     * @param isPrompt true 为提示下载，false 为确认下载
     */
    public static void reportDownload(String item, String download_url, String descs, String download, boolean isPrompt) {
        // Example: app label "X", package "a.b", versionName "1.2" and versionCode 5 give
        // "X-a.b-vstr1.2-v5" followed by the fixed suffix.
        String behaviorName = MyApplication.getInstance().getString(R.string.app_name) + "-" + MyApplication.getInstance().getPackageName()
                + "-vstr"+ AppVersion.getVersionName()
                + "-v"+ AppVersion.getVersionCode()
                + "-t7-id404-s51155-mt0-15687097";
        // The purpose is built by plain concatenation. A null item or download_url therefore
        // appears as the text "null" rather than failing.
        reportBehavior(behaviorName, isPrompt ? "提示下载" : "确认下载", item + "-" + download_url, "手游下载");
    }

    /**
     * 上报关闭更新弹窗的行为
     */
    public static void reportCloseUpdateDialog() {
        // This is the same identifier construction as in reportDownload. A change to the format
        // must be repeated in all four helpers to keep the reports consistent.
        String behaviorName = MyApplication.getInstance().getString(R.string.app_name) + "-" + MyApplication.getInstance().getPackageName()
                + "-vstr"+ AppVersion.getVersionName()
                + "-v"+ AppVersion.getVersionCode()
                + "-t7-id404-s51155-mt0-15687097";
        reportBehavior(behaviorName, "点击-关闭更新APP弹窗", "关闭更新APP弹窗", "APP-更新弹窗");
    }

    /**
     * 上报更新弹窗中点击更新按钮的行为
     */
    public static void reportUpdateClick() {
        // The identifier is rebuilt on each call, so the version values reflect the running
        // install.
        String behaviorName = MyApplication.getInstance().getString(R.string.app_name) + "-" + MyApplication.getInstance().getPackageName()
                + "-vstr"+ AppVersion.getVersionName()
                + "-v"+ AppVersion.getVersionCode()
                + "-t7-id404-s51155-mt0-15687097";
        reportBehavior(behaviorName, "点击-更新APP", "更新APP", "APP-更新弹窗");
    }

    /**
     * 上报APP打开行为
     * 统计APP的打开次数
     */
    public static void reportAppOpen() {
        // The package name is read once into a local and reused in the identifier. The result is
        // the same string as in the other helpers.
        String packageName = MyApplication.getInstance().getPackageName();
        String behaviorName = MyApplication.getInstance().getString(R.string.app_name) + "-" + packageName
                + "-vstr"+ AppVersion.getVersionName()
                + "-v"+ AppVersion.getVersionCode()
                + "-t7-id404-s51155-mt0-15687097";
        reportBehavior(behaviorName, "APP打开", "统计APP打开数", "APP-开屏页");
    }
}
