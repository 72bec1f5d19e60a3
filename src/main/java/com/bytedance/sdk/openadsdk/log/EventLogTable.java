package com.bytedance.sdk.openadsdk.log;

/** Queue of ad events waiting to be sent. */
public final class EventLogTable {

    public static final String TABLE = "adevent";

    private EventLogTable() {
    }

    public static String createSql() {
        return "CREATE TABLE IF NOT EXISTS " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, id TEXT UNIQUE, value TEXT, gen_time INTEGER, retry INTEGER DEFAULT 0, encrypt INTEGER DEFAULT 0)";
    }

    /** Version 7 added the encrypt flag. */
    public static String[] upgradeSql() {
        return new String[]{"ALTER TABLE " + TABLE + " ADD COLUMN encrypt INTEGER DEFAULT 0"};
    }
}
