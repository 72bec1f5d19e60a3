/*
 * Keeps one process-wide helper for the "pag_business" database at version 1, built lazily on the
 * first getInstance and visible only inside this package. Its helper creates only the main
 * business table, not the extra one, and its upgrade hook does nothing.
 */
package com.bytedance.sdk.openadsdk.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bytedance.sdk.component.db.DbHelper;
import com.bytedance.sdk.openadsdk.business.storage.db.BusinessTables;
import com.bytedance.sdk.openadsdk.core.SdkContext;

/** The old business database implementation, used while "new_db" is off. */
final class LegacyPagDbHolder {

    private static volatile LegacyPagDbHolder sInstance;

    private final DbHelper dbHelper;

    private LegacyPagDbHolder(Context context) {
        dbHelper = new LegacyHelper(context);
    }

    static LegacyPagDbHolder getInstance(Context context) {
        if (sInstance == null) {
            synchronized (LegacyPagDbHolder.class) {
                if (sInstance == null) {
                    // Same fallback as the log database: a null argument uses SdkContext's
                    // context, and the holder stores the application context of it.
                    Context ctx = context != null ? context : SdkContext.getContext();
                    sInstance = new LegacyPagDbHolder(SdkContext.getApplicationContext(ctx));
                }
            }
        }
        return sInstance;
    }

    DbHelper getDbHelper() {
        return dbHelper;
    }

    private static final class LegacyHelper extends SQLiteOpenHelper implements DbHelper {

        LegacyHelper(Context context) {
            super(context, "pag_business", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(BusinessTables.createMainTableSql());
        }

        /**
         * Empty, so a version bump would change no table here.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldV, int newV) {
        }
    }
}
