/*
 * Starts the SDK from a ContentProvider's onCreate, which Android calls during app start. It
 * registers the Application, starts the lifecycle tracker, reads the SDK hash from manifest
 * metadata unless auto-init is disabled, and launches SdkInitTask once. The provider stores no
 * data, so its query and change methods return null or 0.
 */
package io.privonor.wave;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/** Helper content provider to auto-initialize the SDK */
public class InitProvider extends ContentProvider {

  @Override
  public final boolean onCreate() {
    Application app = null;
    Context context = getContext();
    if (context != null) {
      Context applicationContext = context.getApplicationContext();
      if (applicationContext instanceof Application) {
        app = (Application) applicationContext;
      }
    }
    // Without an Application context nothing is set up, but onCreate still reports success.
    if (app != null) {
      ServiceLocator.INSTANCE.setApplication(app);
      ServiceLocator.lifecycleTracker.getValue().register();
      String hash = null;
      // A metadata failure is logged and leaves hash null, so init is skipped rather than crashing
      // startup.
      try {
        MetaDataReader metaDataReader = new MetaDataReader(app);
        if (!metaDataReader.isAutoInitDisabled()) {
          hash = MetaDataReader.getMetaString(metaDataReader, "io.privonor.wave.sdk.hash");
        }
      } catch (Exception e) {
        WaveLogger.INSTANCE.error(LogCategory.Unknown, "Unknown error happened", e);
      }
      if (hash != null) {
        ServiceLocator.INSTANCE.setApplication(app);
        // start the initialization only once
        if (!InitState.started.getAndSet(true)) {
          CoroutineRunner.launch(new SdkInitTask(null, hash));
        }
      }
    }
    return true;
  }

  @Override
  public final Cursor query(
      Uri uri,
      String[] projection,
      String selection,
      String[] selectionArgs,
      String sortOrder) {
    return null;
  }

  @Override
  public final String getType(Uri uri) {
    return null;
  }

  @Override
  public final Uri insert(Uri uri, ContentValues values) {
    return null;
  }

  @Override
  public final int delete(
      Uri uri, String selection, String[] selectionArgs) {
    return 0;
  }

  @Override
  public final int update(
      Uri uri,
      ContentValues values,
      String selection,
      String[] selectionArgs) {
    return 0;
  }
}
