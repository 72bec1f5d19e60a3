package com.bytedance.sdk.component.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Base of the SDK's database helpers: the subclass names the database, its version and how its tables
 * are created and upgraded. After an upgrade the tables are created again, so tables added in later
 * versions exist too (the create statements use IF NOT EXISTS).
 */
public abstract class BaseDbHelper implements DbHelper {

    private final Context context;
    private SQLiteOpenHelper openHelper;

    protected BaseDbHelper(Context context) {
        this.context = context;
    }

    protected abstract String getLogTag();

    protected abstract String getDbName();

    protected abstract int getDbVersion();

    protected abstract void createTables(SQLiteDatabase db);

    protected abstract void upgradeTables(SQLiteDatabase db, int oldV, int newV);

    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        if (openHelper == null) {
            openHelper = new SQLiteOpenHelper(context, getDbName(), null, getDbVersion()) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    createTables(db);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldV, int newV) {
                    upgradeTables(db, oldV, newV);
                    createTables(db);
                }
            };
        }
        return openHelper.getWritableDatabase();
    }

    /** Runs each statement on its own; one that fails (e.g. a column already there) does not stop the rest. */
    protected void runUpgradeSql(SQLiteDatabase db, String[] statements) {
        for (String sql : statements) {
            try {
                db.execSQL(sql);
            } catch (SQLException e) {
                Log.w(getLogTag(), "upgrade step failed: " + sql, e);
            }
        }
    }
}
