/*
 * Supplies the template table's create statement; id is UNIQUE, and IF NOT EXISTS makes it a no-op
 * when the table already exists.
 */
package com.bytedance.sdk.component.adexpress.template.db;

/** Table of the downloaded express-ad templates. */
public final class TemplateTable {

    public static final String TABLE = "template_diff_new";

    private TemplateTable() {
    }

    public static String createSql() {
        return "CREATE TABLE IF NOT EXISTS " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, rit TEXT, id TEXT UNIQUE, md5 TEXT, url TEXT, data TEXT, version TEXT, update_time TEXT)";
    }
}
