/*
 * The create statement already has expire_time, so upgradeSql is for tables made before that
 * column; on a current table the ALTER fails with a duplicate column error.
 */
package com.bytedance.sdk.openadsdk.core.material.db;

/** Table of cached ad materials; version 11 added the expiry column. */
public final class MaterialTable {

    public static final String TABLE = "material_meta";

    private MaterialTable() {
    }

    public static String createSql() {
        return "CREATE TABLE IF NOT EXISTS " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, rit TEXT, ad_id TEXT UNIQUE, meta TEXT, update_time INTEGER, expire_time INTEGER DEFAULT 0)";
    }

    public static String[] upgradeSql() {
        return new String[]{"ALTER TABLE " + TABLE + " ADD COLUMN expire_time INTEGER DEFAULT 0"};
    }
}
