/*
 * Manages a local SQLite file that holds a single sdkupdate table. Each row records an app's
 * package name, its version and maximum version, a game id, display fields and an update status.
 * SQLiteOpenHelper calls onCreate the first time the file is opened and calls onUpgrade when
 * DB_VERSION rises.
 */
package f.f.a.installdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 安装记录数据库帮助类
 * 
 * 用于管理安装记录数据库
 */
public class InstallRecordDbHelper extends SQLiteOpenHelper {
    // 数据库版本号
    private static final int DB_VERSION = 1;
    // 数据库名称
    private static final String DB_NAME = "installation_record.db";
    // sdk更新表名
    public static final String TABLE_SDK_UPDATE = "sdkupdate";
    
    /**
     * 构造函数
     * 
     * @param context 应用上下文
     */
    public InstallRecordDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }
    
    /**
     * package_name, version_code, max_version_code and app_game_id are NOT NULL, so an insert
     * without them fails. The version columns are stored as TEXT, although SdkUpdateDao reads them
     * with getInt.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // 创建sdk更新表
        db.execSQL("CREATE TABLE " + TABLE_SDK_UPDATE + " (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "app_name TEXT , " +
                "app_icon TEXT , " +
                "package_name TEXT NOT NULL, " +
                "download_url TEXT , " +
                "version_code TEXT NOT NULL, " +
                "max_version_code TEXT NOT NULL, " +
                "app_game_id TEXT NOT NULL, " +
                "app_grade TEXT , " +
                "app_tag TEXT , " +
                "app_update_status TEXT , " +
                "notes TEXT" +
                ");");
    }
    
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 数据库升级，清空旧表并重新创建
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SDK_UPDATE);
        // The table is recreated after the drop, so an upgrade discards every stored row.
        onCreate(db);
    }
}
