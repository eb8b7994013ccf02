package app.client.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.io.File;

import f.f.a.installdb.InstallRecordDbHelper;

/**
 * Stand-in for the companion apps' sdkupdate content provider, which belongs to other apps
 * that don't exist here. Register it under an authority of AppConstants' Uris with
 * Robolectric.setupContentProvider; each registration keeps its own database, with the table
 * that the project's InstallRecordDbHelper creates.
 */
public class SdkUpdateProvider extends ContentProvider {
    private InstallRecordDbHelper helper;

    @Override
    public boolean onCreate() {
        return true;
    }

    private SQLiteDatabase database(Uri uri) {
        if (helper == null) {
            String owner = uri.getAuthority();
            helper = new InstallRecordDbHelper(new ContextWrapper(getContext()) {
                @Override
                public File getDatabasePath(String name) {
                    return super.getDatabasePath(owner + "-" + name);
                }
            });
        }
        return helper.getWritableDatabase();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return database(uri).query(InstallRecordDbHelper.TABLE_SDK_UPDATE, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, database(uri).insertOrThrow(InstallRecordDbHelper.TABLE_SDK_UPDATE, null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return database(uri).update(InstallRecordDbHelper.TABLE_SDK_UPDATE, values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
