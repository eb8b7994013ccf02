/*
 * Tests the install-record database helper and SdkUpdateDao, which reads and writes version and
 * update-status rows in content providers named by AppConstants Uris. SdkUpdateProvider is
 * registered under each Uri's authority with its own database, seeded with one row for a single
 * package. Results are checked by querying the providers back and by the lines written under
 * Logger.TAG, which Robolectric's ShadowLog captures.
 */
package f.f.a.installdb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import app.client.core.util.Logger;
import app.client.stubs.SdkUpdateProvider;
import f.f.a.config.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class SdkUpdateDaoTest {
    /**
     * These are the five provider Uris that updateStatusForAllProviders is expected to reach, and
     * the update test checks each one.
     */
    private static final Uri[] PROVIDERS = {AppConstants.sdkUpdateUriDabaoPlus, AppConstants.sdkUpdateUriSoyouJs,
            AppConstants.welfareUri, AppConstants.soyouBoxUri, AppConstants.welfareVersionUri};

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds a complete sdk_update row with a fixed app_game_id. Passing null for package_name is
     * how the helper test triggers the constraint failure.
     */
    private static ContentValues row(String packageName, String versionCode, String maxVersionCode) {
        ContentValues values = new ContentValues();
        values.put("package_name", packageName);
        values.put("version_code", versionCode);
        values.put("max_version_code", maxVersionCode);
        values.put("app_game_id", "404");
        return values;
    }

    /** Registers the stand-in under each Uri's authority and stores one row for com.game.a there. */
    private void installProviders(Uri... uris) {
        for (Uri uri : uris) {
            // Registration has to come before insert, because insert goes through the content
            // resolver, which needs a provider for that authority.
            Robolectric.setupContentProvider(SdkUpdateProvider.class, uri.getAuthority());
            context.getContentResolver().insert(uri, row("com.game.a", "3", "5"));
        }
    }

    /**
     * Messages are kept in logged order, so the last element is the most recent line under the
     * tag.
     */
    private static List<String> logs() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Logger.TAG)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void helperMakesTheTableRefusesIncompleteRowsAndUpgradeEmptiesIt() {
        InstallRecordDbHelper helper = new InstallRecordDbHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        // getWritableDatabase creates the database file on first use, so the file's existence
        // confirms the name the helper uses.
        assertTrue(context.getDatabasePath("installation_record.db").exists());
        db.insertOrThrow(InstallRecordDbHelper.TABLE_SDK_UPDATE, null, row("com.game.a", "3", "5"));
        // A row with a null package_name is refused, so the created table puts a constraint on
        // that column that null breaks.
        assertThrows(SQLiteConstraintException.class,
                () -> db.insertOrThrow(InstallRecordDbHelper.TABLE_SDK_UPDATE, null, row(null, "3", "5")));

        // Calling onUpgrade directly from version 1 to 2 leaves the table empty, so an upgrade
        // does not keep stored rows.
        helper.onUpgrade(db, 1, 2);
        assertEquals(0, DatabaseUtils.queryNumEntries(db, InstallRecordDbHelper.TABLE_SDK_UPDATE));
    }

    @Test
    public void queryReadsVersionCodesOrGivesNull() {
        installProviders(AppConstants.sdkUpdateUriDabaoPlus);
        // The seeded row holds version_code "3" and max_version_code "5", which come back as the
        // ints {3, 5}. A package with no row yields null.
        assertArrayEquals(new int[]{3, 5}, SdkUpdateDao.queryVersionCodes(context, AppConstants.sdkUpdateUriDabaoPlus, "com.game.a"));
        assertNull(SdkUpdateDao.queryVersionCodes(context, AppConstants.sdkUpdateUriDabaoPlus, "com.game.none"));

        // No provider is registered for welfareUri in this test. The DAO returns null, and its
        // latest log line is the query message.
        assertNull(SdkUpdateDao.queryVersionCodes(context, AppConstants.welfareUri, "com.game.a"));
        assertTrue(logs().get(logs().size() - 1).startsWith("查询内容提供者"));
    }

    @Test
    public void updateWritesStatusIntoEveryProvider() {
        installProviders(PROVIDERS);
        // The int status 2 comes back from app_update_status as the string "2". Each provider also
        // gets its own success line naming its Uri.
        SdkUpdateDao.updateStatusForAllProviders(context, "com.game.a", 2);
        for (Uri uri : PROVIDERS) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"app_update_status"}, null, null, null)) {
                assertTrue(cursor.moveToFirst());
                assertEquals("2", cursor.getString(0));
            }
            assertTrue(logs().contains("更新内容提供者：" + uri + "，更新成功"));
        }

        // A package with no row matches nothing in the update, and the DAO logs that as a failure
        // instead of throwing.
        SdkUpdateDao.updateStatus(context, AppConstants.welfareUri, "com.game.none", 1);
        assertTrue(logs().contains("更新内容提供者：" + AppConstants.welfareUri + "，更新失败"));
    }

    @Test
    public void updateGoesOnPastAFailingProvider() {
        // Robolectric answers 1 for an authority with no provider, where Android throws "Unknown URL";
        // a provider that throws so stands in for the missing one.
        installProviders(AppConstants.sdkUpdateUriDabaoPlus, AppConstants.sdkUpdateUriSoyouJs,
                AppConstants.soyouBoxUri, AppConstants.welfareVersionUri);
        ShadowContentResolver.registerProviderInternal(AppConstants.welfareUri.getAuthority(), new SdkUpdateProvider() {
            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
                throw new IllegalArgumentException("Unknown URL " + uri);
            }
        });
        // The exception from the welfareUri provider is caught and logged with its message. The
        // other providers are still updated, as the success line for welfareVersionUri shows.
        SdkUpdateDao.updateStatusForAllProviders(context, "com.game.a", 2);
        assertTrue(logs().contains("更新内容提供者：" + AppConstants.welfareUri + "，更新出错：Unknown URL " + AppConstants.welfareUri));
        assertTrue(logs().contains("更新内容提供者：" + AppConstants.welfareVersionUri + "，更新成功"));
    }
}
