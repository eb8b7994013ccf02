/*
 * Chooses a user-agent suffix and an H5 base address from an integer app type, then derives the
 * list of page URLs from that base address. The list is used to test whether a clicked URL is one
 * of the app's own pages. selectServer is the entry point: it writes MyApplication.userAgent and
 * baseUrl, then calls buildPageUrls, which reads baseUrl. matchesPageUrl only gives useful results
 * after that sequence has run. All state is static and shared, and each new selection replaces it.
 */
package f.f.a.config;

import com.huimee.dabaoapp.app.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务器配置类
 * 
 * 存储服务器地址及页面地址配置
 */
public class ServerConfig {
    // API服务器地址
    public static String apiHost = "http://api.gameportal.example";
    
    // H5基础URL
    public static String baseUrl;

    /**
     * 构建页面URL列表
     * 根据APP类型生成不同的页面URL配置
     * 
     * @param appType APP类型
     */
    public static void buildPageUrls(int appType) {
        // The list is emptied first so that repeated selections do not stack duplicate entries.
        pageUrls.clear();
        if (appType == 1) {
            pageUrls.add(baseUrl + "/index.html");
            pageUrls.add(baseUrl + "/gamelist.html");
            pageUrls.add(baseUrl + "/integral.html");
            pageUrls.add(baseUrl + "/user.html");
        }
        else if (appType == 3
        ||appType == 5
        ||appType == 6
        ||appType == 9
        ||appType == 10
        ||appType == 11
        ||appType == 12
        ||appType == 13
        ||appType == 14
        ) {
            // Three of these five entries have no ".html" suffix. Because matchesPageUrl uses
            // contains, a URL such as ".../category?id=3" also matches.
            pageUrls.add(baseUrl + "/index.html");
            pageUrls.add(baseUrl + "/category");
            pageUrls.add(baseUrl + "/mygames");
            pageUrls.add(baseUrl + "/integral");
            pageUrls.add(baseUrl + "/user.html");

        }
    }

    /**
     * 页面URL列表
     */
    public static List<String> pageUrls = new ArrayList<>();

    /**
     * 根据APP类型设置用户代理后缀和H5基础地址，并重建页面URL列表
     *
     * @param appType APP类型
     */
    public static void selectServer(int appType) {
        // Types 2 and 7 set a user agent and a base URL, but buildPageUrls adds nothing for them,
        // so matchesPageUrl always returns false. Any type that is not listed here, such as 4 or
        // 8, keeps the previous userAgent and baseUrl and ends with an empty list.
        if (appType == 1) {
            MyApplication.userAgent = "_android_app_v1.7_syjplus_newsyj5.0";
            baseUrl = "https://www.gameportal.example";
        }
        else if (appType == 3) {
            MyApplication.userAgent = "_android_app_v1.7_syjplus_newsyj5.0";
            baseUrl = "https://www.gameportal.example";
        } else if (appType == 2) {
            MyApplication.userAgent = "_android_app_v1.7_dabaoapp_newsyj5.0";
            baseUrl = "https://www.gameportal.example";
        }
        else if (appType == 7) {
            MyApplication.userAgent = "_android_app_v1.7_dabaoapp_visitor_speed_tg";
            baseUrl = "https://fasth5.gameportal.example";
        }
        else if (appType == 5) {
            MyApplication.userAgent = "_android_app_v1.7_syjplus_speedChanneluid";
            baseUrl = "http://fast.gameportal.example";
        }
        else if (appType == 6) {
            MyApplication.userAgent = "_android_app_visitor_speed_tg";
            baseUrl = "https://fasth5.gameportal.example";
        }
        else if (appType == 9) {
            MyApplication.userAgent = "_android_app_v1.7_syjplus_speedChanneluid1";
            baseUrl = "http://fast.gameportal.example";
        }
        else if (appType == 10) {
            MyApplication.userAgent = "_android_app_visitor_speed_tg1";
            baseUrl = "https://fasth5.gameportal.example";
        }
        else if (appType == 11) {
            MyApplication.userAgent = "_android_app_v1.7_syjplus_speedChanneluid2";
            baseUrl = "http://fast.gameportal.example";
        }
        else if (appType == 12) {
            MyApplication.userAgent = "_android_app_visitor_speed_tg2";
            baseUrl = "https://fasth5.gameportal.example";
        }
        else if (appType == 13) {
            MyApplication.userAgent = "_android_app_v1.7_syjplus_speedChanneluid3";
            baseUrl = "http://fast.gameportal.example";
        }
        else if (appType == 14) {
            MyApplication.userAgent = "_android_app_visitor_speed_tg3";
            baseUrl = "https://fasth5.gameportal.example";
        }
        // This call must run after baseUrl is assigned, because the entries are built from baseUrl
        // at that moment. A later change to baseUrl does not update the list.
        buildPageUrls(appType);
    }
    /**
     * 判断地址是否包含页面URL列表中的任一地址
     * 
     * @return 包含时返回true
     */        
    public static boolean matchesPageUrl(String clicked_url) {
        // This is a linear substring scan, and the first hit returns true. If the list is empty
        // the method returns false. clicked_url must be non-null.
        for (int i = 0; i < pageUrls.size(); i++) {
            if (clicked_url.contains(pageUrls.get(i))) {
                return true;
            }
        }
        return false;
    }
}
