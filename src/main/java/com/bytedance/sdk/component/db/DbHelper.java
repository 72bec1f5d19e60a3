package com.bytedance.sdk.component.db;

import android.database.sqlite.SQLiteDatabase;

/** A database helper handed out by the SDK: gives the open database. */
public interface DbHelper {
    SQLiteDatabase getWritableDatabase();
}
