package com.bytedance.sdk.openadsdk.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.bytedance.sdk.component.db.BaseDbHelper;
import com.bytedance.sdk.openadsdk.business.storage.db.BusinessTables;
import com.bytedance.sdk.openadsdk.core.SdkContext;

public class PagBusinessDbHelper extends BaseDbHelper {

  private static volatile PagBusinessDbHelper sInstance;

  private PagBusinessDbHelper(Context context) {
    super(context);
  }

  public static PagBusinessDbHelper getInstance(Context context) {
    if (sInstance == null) {
      synchronized (PagBusinessDbHelper.class) {
        if (sInstance == null) {
          Context ctx = context != null ? context : SdkContext.getContext();
          Context appCtx = SdkContext.getApplicationContext(ctx);
          sInstance = new PagBusinessDbHelper(appCtx != null ? appCtx : ctx);
        }
      }
    }
    return sInstance;
  }

  @Override
  protected String getLogTag() {
    return "TTDBHelper";
  }

  @Override
  protected String getDbName() {
    return "pag_business";
  }

  @Override
  protected int getDbVersion() {
    return 2;
  }

  @Override
  protected void createTables(SQLiteDatabase db) {
    db.execSQL(BusinessTables.createMainTableSql());
    db.execSQL(BusinessTables.createExtraTableSql());
  }

  @Override
  protected void upgradeTables(SQLiteDatabase db, int oldV, int newV) {
    // 没有升级步骤
  }
}
