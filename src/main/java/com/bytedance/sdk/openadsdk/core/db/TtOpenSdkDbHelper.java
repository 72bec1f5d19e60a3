package com.bytedance.sdk.openadsdk.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.bytedance.sdk.component.adexpress.template.db.TemplateTable;
import com.bytedance.sdk.component.db.BaseDbHelper;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.material.db.MaterialTable;
import com.bytedance.sdk.openadsdk.log.CacheLogTable;
import com.bytedance.sdk.openadsdk.log.EventLogTable;
import com.bytedance.sdk.openadsdk.log.ReportLogTable;
import com.bytedance.sdk.openadsdk.log.RetryLogTable;
import com.bytedance.sdk.openadsdk.log.StatsLogTable;
import com.bytedance.sdk.openadsdk.log.TrackLogTable;
import com.bytedance.sdk.openadsdk.monitor.ExceptionReporter;
import com.bytedance.sdk.openadsdk.monitor.MonitorTable;

public class TtOpenSdkDbHelper extends BaseDbHelper {

  private static volatile TtOpenSdkDbHelper sInstance;

  private TtOpenSdkDbHelper(Context context) {
    super(context);
  }

  public static TtOpenSdkDbHelper getInstance(Context ctx) {
    if (sInstance == null) {
      synchronized (TtOpenSdkDbHelper.class) {
        if (sInstance == null) {
          Context context = ctx != null ? ctx : SdkContext.getContext();
          Context appCtx = SdkContext.getApplicationContext(context);
          sInstance = new TtOpenSdkDbHelper(appCtx != null ? appCtx : context);
        }
      }
    }
    return sInstance;
  }

  @Override
  protected String getLogTag() {
    return "DBHelper";
  }

  @Override
  protected String getDbName() {
    return "ttopensdk";
  }

  @Override
  protected int getDbVersion() {
    return 12;
  }

  @Override
  protected void createTables(SQLiteDatabase db) {
    db.execSQL(EventLogTable.createSql());
    db.execSQL(StatsLogTable.createSql());
    db.execSQL(RetryLogTable.createSql());
    db.execSQL(TrackLogTable.createSql());
    db.execSQL(MonitorTable.createSql());
    db.execSQL(ReportLogTable.createSql());
    db.execSQL(TemplateTable.createSql());
    db.execSQL(MaterialTable.createSql());
    db.execSQL(CacheLogTable.createSql());
  }

  @Override
  protected void upgradeTables(SQLiteDatabase db, int oldV, int newV) {
    if (oldV < 2) {
      db.execSQL("DROP TABLE IF EXISTS 'ad_video_info';");
    }
    if (oldV < 3) {
      db.execSQL("DROP TABLE IF EXISTS 'ad_video_info';");
    }
    if (oldV < 7) {
      runUpgradeSql(db, EventLogTable.upgradeSql());
      runUpgradeSql(db, StatsLogTable.upgradeSql());
      runUpgradeSql(db, RetryLogTable.upgradeSql());
      runUpgradeSql(db, TrackLogTable.upgradeSql());
    }
    if (oldV < 11) {
      runUpgradeSql(db, MaterialTable.upgradeSql());
      try{
        MonitorTable.migrate(db);
      }catch (Throwable e){
        ExceptionReporter.report(e,
                "",
                "",
                "",
                92,
                ""
        );
      }

    }
  }
}
