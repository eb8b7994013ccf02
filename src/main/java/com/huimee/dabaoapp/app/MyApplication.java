/*
 * Stores the Application object that Android creates in a static field during onCreate. It also
 * holds a static user-agent suffix that other code sets and reads.
 */
package com.huimee.dabaoapp.app;

import android.app.Application;

/**
 * 应用入口
 * 
 * 保存Android创建的应用实例及当前的用户代理后缀
 */
public class MyApplication extends Application {
    // 用户代理后缀，由ServerConfig.selectServer设置
    public static String userAgent;

    private static MyApplication instance;

    /**
     * @return Android创建的应用实例，onCreate之前为null
     */
    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
