/*
 * Exercises how DbHelperProvider picks its database helpers from the "new_db" flag in the SDK's
 * shared preferences. With the flag off, the test gets the legacy helper, sees database version 7
 * and stores an adevent row. With the flag on, it expects TtOpenSdkDbHelper to open the database
 * at version 12 with the listed tables and the earlier row still there, and the PAG helper to
 * switch to PagBusinessDbHelper. setNewDb must run before each switch, because the provider keeps
 * the flag in a static field that is reset here.
 */
package com.bytedance.sdk.openadsdk.core.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;


import com.bytedance.sdk.component.db.DbHelper;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.settings.SdkSettings;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DbHelperProviderTest {

    /**
     * Collects the names of every table by querying sqlite_master; try-with-resources closes the
     * cursor even when an assertion fails.
     */
    private static Set<String> tables(SQLiteDatabase db) {
        Set<String> names = new HashSet<>();
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ?", new String[]{"table"})) {
            while (c.moveToNext()) {
                names.add(c.getString(0));
            }
        }
        return names;
    }

    /**
     * Stores the flag, then clears the static field newDbEnabled by reflection so the next
     * DbHelperProvider call reads the preference again instead of a value cached earlier; commit
     * makes the write finish before that read.
     */
    private static void setNewDb(Application app, boolean on) throws Exception {
        app.getSharedPreferences(SdkSettings.PREFS, Context.MODE_PRIVATE).edit().putBoolean("new_db", on).commit();
        Field cached = DbHelperProvider.class.getDeclaredField("newDbEnabled");
        cached.setAccessible(true);
        cached.set(null, null);
    }

    @Test
    public void settingChoosesHelperAndNewHelperUpgradesLegacyDatabase() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkContext.setContext(app);

        setNewDb(app, false);
        DbHelper legacy = DbHelperProvider.getDbHelper(app);
        assertFalse(legacy instanceof TtOpenSdkDbHelper);
        assertFalse(DbHelperProvider.getPagDbHelper(app) instanceof PagBusinessDbHelper);
        SQLiteDatabase old = legacy.getWritableDatabase();
        assertEquals(7, old.getVersion());
        // This row, written at version 7, is what the query under the new helper expects to still
        // find.
        old.execSQL("INSERT INTO adevent (id, value, gen_time) VALUES (?, ?, ?)", new Object[]{"e1", "{}", 1L});

        setNewDb(app, true);
        DbHelper helper = DbHelperProvider.getDbHelper(app);
        assertTrue(helper instanceof TtOpenSdkDbHelper);
        SQLiteDatabase db = helper.getWritableDatabase();
        // Opening through the new helper is expected to move the same database from version 7 to
        // 12.
        assertEquals(12, db.getVersion());
        assertTrue(tables(db).containsAll(Set.of("adevent", "logstats", "logstatsbatch", "trackurl", "monitor_event",
                "reportlog", "template_diff_new", "material_meta", "cachelog")));
        try (Cursor c = db.rawQuery("SELECT value FROM adevent WHERE id = ?", new String[]{"e1"})) {
            assertTrue(c.moveToFirst());
        }
        // Both inserts use tables the version 7 check did not cover, so a table or column missing
        // after the upgrade fails the test here.
        db.execSQL("INSERT INTO material_meta (ad_id, meta, expire_time) VALUES (?, ?, ?)", new Object[]{"a", "{}", 5L});
        db.execSQL("INSERT INTO monitor_event (id, event_type) VALUES (?, ?)", new Object[]{"m", 2});

        // The PAG helper follows the same flag: it was not a PagBusinessDbHelper with the flag
        // off, and now it is, with its own two tables.
        DbHelper pag = DbHelperProvider.getPagDbHelper(app);
        assertTrue(pag instanceof PagBusinessDbHelper);
        assertTrue(tables(pag.getWritableDatabase()).containsAll(Set.of("pag_business_main", "pag_business_extra")));
    }
}
