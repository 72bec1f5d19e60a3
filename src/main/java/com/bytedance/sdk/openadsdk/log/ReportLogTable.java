/*
 * Gives the reportlog create statement: id is UNIQUE, retry and encrypt default to 0, and IF NOT
 * EXISTS leaves an existing table unchanged.
 */
package com.bytedance.sdk.openadsdk.log;

/** Queue of report logs waiting to be sent. */
public final class ReportLogTable {

    public static final String TABLE = "reportlog";

    private ReportLogTable() {
    }

    public static String createSql() {
        return "CREATE TABLE IF NOT EXISTS " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, id TEXT UNIQUE, value TEXT, gen_time INTEGER, retry INTEGER DEFAULT 0, encrypt INTEGER DEFAULT 0)";
    }
}
