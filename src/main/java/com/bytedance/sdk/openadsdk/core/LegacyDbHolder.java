/*
 * Keeps one process-wide helper for the "ttopensdk" database at version 7, built lazily on the
 * first getInstance. The helper creates the event, stats, retry and track log tables; an upgrade
 * only reruns those create statements, which add missing tables and leave existing ones as they
 * are.
 */
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bytedance.sdk.component.db.DbHelper;
import com.bytedance.sdk.openadsdk.log.EventLogTable;
import com.bytedance.sdk.openadsdk.log.RetryLogTable;
import com.bytedance.sdk.openadsdk.log.StatsLogTable;
import com.bytedance.sdk.openadsdk.log.TrackLogTable;

/** The old database implementation, used while "new_db" is off: the log queues in "ttopensdk". */
public final class LegacyDbHolder {

    /**
     * volatile so a thread passing the unlocked null check sees a fully built holder.
     */
    private static volatile LegacyDbHolder sInstance;

    private final DbHelper dbHelper;

    private LegacyDbHolder(Context context) {
        dbHelper = new LegacyHelper(context);
    }

    public static LegacyDbHolder getInstance(Context context) {
        if (sInstance == null) {
            synchronized (LegacyDbHolder.class) {
                if (sInstance == null) {
                    // A null argument falls back to the context held in SdkContext; when that is
                    // null too, the helper gets null.
                    Context ctx = context != null ? context : SdkContext.getContext();
                    sInstance = new LegacyDbHolder(SdkContext.getApplicationContext(ctx));
                }
            }
        }
        // Once built, later calls return it and ignore their context argument.
        return sInstance;
    }

    public DbHelper getDbHelper() {
        return dbHelper;
    }

    private static final class LegacyHelper extends SQLiteOpenHelper implements DbHelper {

        LegacyHelper(Context context) {
            super(context, "ttopensdk", null, 7);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(EventLogTable.createSql());
            db.execSQL(StatsLogTable.createSql());
            db.execSQL(RetryLogTable.createSql());
            db.execSQL(TrackLogTable.createSql());
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldV, int newV) {
            onCreate(db);
        }
    }
}
