package com.bytedance.sdk.openadsdk.monitor;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/** Table of monitor events; version 11 added the event type column. */
public final class MonitorTable {

    public static final String TABLE = "monitor_event";

    private MonitorTable() {
    }

    public static String createSql() {
        return "CREATE TABLE IF NOT EXISTS " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, id TEXT UNIQUE, value TEXT, gen_time INTEGER, event_type INTEGER DEFAULT 0)";
    }

    /** Brings an older monitor table to the current columns (creates it when it is missing). */
    public static void migrate(SQLiteDatabase db) {
        db.execSQL(createSql());
        try (Cursor c = db.rawQuery("PRAGMA table_info(" + TABLE + ")", null)) {
            int nameIndex = c.getColumnIndexOrThrow("name");
            while (c.moveToNext()) {
                if ("event_type".equals(c.getString(nameIndex))) {
                    return;
                }
            }
        }
        db.execSQL("ALTER TABLE " + TABLE + " ADD COLUMN event_type INTEGER DEFAULT 0");
    }
}
