/*
 * Holds the names and create statements of the two business tables. key is UNIQUE in the main
 * table, while main_key in the extra table has no constraint, so several extra rows may share one
 * key.
 */
package com.bytedance.sdk.openadsdk.business.storage.db;

/** Tables of the business database: key/value records and their extra data. */
public final class BusinessTables {

    public static final String MAIN_TABLE = "pag_business_main";
    public static final String EXTRA_TABLE = "pag_business_extra";

    private BusinessTables() {
    }

    public static String createMainTableSql() {
        return "CREATE TABLE IF NOT EXISTS " + MAIN_TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT UNIQUE, value TEXT, update_time INTEGER)";
    }

    public static String createExtraTableSql() {
        return "CREATE TABLE IF NOT EXISTS " + EXTRA_TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, main_key TEXT, extra TEXT, update_time INTEGER)";
    }
}
