package com.bytedance.sdk.openadsdk.core.db;

import android.content.Context;

import com.bytedance.sdk.component.db.DbHelper;
import com.bytedance.sdk.openadsdk.core.LegacyDbHolder;
import com.bytedance.sdk.openadsdk.settings.SdkSettings;

public final class DbHelperProvider {

  private static volatile Boolean newDbEnabled;

  private DbHelperProvider() {
  }

  // 由 "new_db" 开关决定使用新的数据库实现还是旧的实现
  public static boolean isNewDbEnabled() {
    if (newDbEnabled == null) {
      synchronized (DbHelperProvider.class) {
        if (newDbEnabled == null) {
          newDbEnabled = SdkSettings.getBoolean("new_db", false);
        }
      }
    }
    return newDbEnabled;
  }

  public static DbHelper getDbHelper(Context context) {
    if (isNewDbEnabled()) {
      return TtOpenSdkDbHelper.getInstance(context);
    }
    return LegacyDbHolder.getInstance(context).getDbHelper();
  }

  public static DbHelper getPagDbHelper(Context context) {
    if (isNewDbEnabled()) {
      return PagBusinessDbHelper.getInstance(context);
    }
    return LegacyPagDbHolder.getInstance(context).getDbHelper();
  }
}
