/*
 * Reads and writes sdkupdate rows through ContentResolver using provider URIs, not through a local
 * database handle. queryVersionCodes returns the two version columns for one package name.
 * updateStatus writes app_update_status for that package, and updateStatusForAllProviders repeats
 * the update across the five URIs in AppConstants. Every failure is logged and absorbed, so
 * callers see only null or nothing.
 */
package f.f.a.installdb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import f.f.a.config.AppConstants;
import app.client.core.util.Logger;

/**
 * sdk更新数据访问对象
 * 
 * 用于查询和更新sdk更新相关数据
 */
public class SdkUpdateDao {

    /**
     * 查询指定包名的版本号和最大版本号
     *
     * @param context 上下文
     * @param uri 数据提供者URI
     * @param packageName 应用包名
     * @return 包含versionCode和maxVersionCode的数组，如果未找到则返回null
     */
    public static int[] queryVersionCodes(Context context, Uri uri, String packageName) {
        // 定义返回的字段列表
        String[] projection = {"version_code", "max_version_code"};
        // 设置查询条件：按包名查询
        String selection = "package_name=?";
        // 查询参数：当前包名
        String[] selectionArgs = {packageName};

        // Any exception from the query, a column lookup or a read is caught below. It is logged,
        // and the method returns null.
        try {
            // 执行查询
            Cursor cursor = context.getContentResolver().query(
                    uri,
                    projection,
                    selection,
                    selectionArgs,
                    null
            );

            // ContentResolver returns a null cursor when the provider cannot be reached, for
            // example when the owning app is absent.
            if (cursor == null) {
                Logger.log("查询内容提供者：cursor为空");
                return null;
            }

            try {
                // 只读取第一条记录
                while (cursor.moveToNext()) {
                    // 获取版本号列索引
                    int versionCodeIndex = cursor.getColumnIndexOrThrow("version_code");
                    // getColumnIndexOrThrow throws when a column is missing. The finally block
                    // still closes the cursor before the outer catch logs the error.
                    int maxVersionCodeIndex = cursor.getColumnIndexOrThrow("max_version_code");

                    // 读取字段值
                    int versionCode = cursor.getInt(versionCodeIndex);
                    // The loop body returns on its first pass, so only the first matching row is
                    // used. An empty cursor skips the loop, is closed, and leads to null. The TEXT
                    // values are read as ints, so "12" becomes 12.
                    int maxVersionCode = cursor.getInt(maxVersionCodeIndex);

                    // 返回包含两个版本号的数组
                    return new int[]{versionCode, maxVersionCode};
                }
            } finally {
                // 确保游标总是被关闭
                cursor.close();
            }
        } catch (Exception e) {
            Logger.log("查询内容提供者出错：" + e.getMessage());
        }
        // 如果没有找到匹配记录或发生异常，返回null
        return null;
    }

    /**
     * 更新所有提供者中对应包的升级状态
     *
     * @param context 上下文
     * @param packageName 应用包名
     * @param status 升级状态
     */
    public static void updateStatusForAllProviders(Context context, String packageName, int status) {
        // Each provider is updated independently, and a failure in one is caught inside
        // updateStatus, so the remaining providers are still attempted.
        Logger.log("集合包开始更新sdk版本数据库的appUpdateStatus值");
        updateStatus(context, AppConstants.sdkUpdateUriDabaoPlus, packageName, status);
        updateStatus(context, AppConstants.sdkUpdateUriSoyouJs, packageName, status);
        updateStatus(context, AppConstants.welfareUri, packageName, status);
        updateStatus(context, AppConstants.soyouBoxUri, packageName, status);
        updateStatus(context, AppConstants.welfareVersionUri, packageName, status);
        Logger.log("集合包完成更新sdk版本数据库的appUpdateStatus值");
    }

    /**
     * 更新指定内容提供者中对应包的升级状态
     *
     * @param context 上下文
     * @param uri 数据提供者URI
     * @param packageName 应用包名
     * @param status 升级状态
     */
    public static void updateStatus(Context context, Uri uri, String packageName, int status) {
            // 准备要更新的数据
        ContentValues values = new ContentValues();
        // The int status goes into a column declared TEXT in InstallRecordDbHelper's schema.
        values.put("app_update_status", status);

        // 设置更新条件：按包名更新
        String selection = "package_name=?";
        // 更新参数：当前包名
        String[] selectionArgs = {packageName};
        try {
            // 执行更新操作
            int rowsUpdated = context.getContentResolver().update(
                    uri,
                    values,
                    selection,
                    selectionArgs
            );
            // A count of 0 means no row matched the package name. It is logged as a failure, but
            // it is not retried and not reported to the caller.
            Logger.log("更新内容提供者：" + uri.toString() + "，" + (rowsUpdated > 0 ? "更新成功" : "更新失败"));
        } catch (Exception e) {
            Logger.log("更新内容提供者：" + uri.toString() + "，更新出错：" + e.getMessage());
            e.printStackTrace();
        }
    }
}
