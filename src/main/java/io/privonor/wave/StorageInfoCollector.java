/*
 * Gathers four storage facts into a StorageInfo: the external storage directory path, the total
 * and available bytes of the data directory read through StatFs, and the external storage state.
 * Each read sits in its own try block, so one failure nulls only that field and the other reads
 * still run. A failure is reported unless the throwable, or any cause in its chain, is an instance
 * of a type in the inherited ignoredExceptions list.
 */
package io.privonor.wave;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.reflect.KClass;
import kotlin.sequences.SequencesKt;

public final class StorageInfoCollector extends ReflectiveCallerBase {
  public StorageInfoCollector(Context context) {
    super(context);
  }

  public final StorageInfo collect() {
    String primaryVolumePath;
    try {
      primaryVolumePath = Environment.getExternalStorageDirectory().getPath();
    } catch (Throwable throwable) {
      if (!isIgnored(throwable)) {
        reportFailure("Failed to collect feature: storagePrimaryVolume", throwable);
      }
      primaryVolumePath = null;
    }
    Long totalBytes;
    try {
      // A fresh StatFs is built for total and again for free, so each number reflects the
      // filesystem at the moment of its own call.
      totalBytes = new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes();
    } catch (Throwable throwable) {
      if (!isIgnored(throwable)) {
        reportFailure("Failed to collect feature: storageTotal", throwable);
      }
      totalBytes = null;
    }
    Long freeBytes;
    try {
      freeBytes = new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
    } catch (Throwable throwable) {
      if (!isIgnored(throwable)) {
        reportFailure("Failed to collect feature: storageFree", throwable);
      }
      freeBytes = null;
    }
    // Initialised up front, so the catch needs no assignment and the value stays null on failure.
    String externalStorageState = null;
    try {
      externalStorageState = Environment.getExternalStorageState();
    } catch (Throwable throwable) {
      if (!isIgnored(throwable)) {
        reportFailure("Failed to collect feature: externalStorageState", throwable);
      }
    }
    return new StorageInfo(primaryVolumePath, totalBytes, freeBytes, externalStorageState);
  }

  // True when the throwable or any of its causes is of an ignored exception type
  private boolean isIgnored(Throwable throwable) {
    // generateSequence starts at the throwable and applies CauseFunction repeatedly, stopping when
    // that returns null; every link is tested against every ignored type.
    Iterator causes = SequencesKt.generateSequence(throwable, CauseFunction.INSTANCE).iterator();
    while (causes.hasNext()) {
      Throwable cause = (Throwable) causes.next();
      List ignored = this.ignoredExceptions;
      for (Object type : ignored) {
        if (((KClass) type).isInstance(cause)) {
          return true;
        }
      }
    }
    return false;
  }

  private void reportFailure(String message, Throwable throwable) {
    ErrorReporter reporter = ErrorReporting.reporter;
    // With no global reporter set, the failure is dropped silently; otherwise each report is
    // tagged with the DeviceFeatures category before sending.
    if (reporter != null) {
      ErrorReport report = reporter.newReport(message);
      report.throwable = throwable;
      ReportTag[] tags = {LogCategory.DeviceFeatures.toReportTag()};
      CollectionsKt.addAll(report.tags, tags);
      report.send();
    }
  }
}
