package io.privonor.wave

import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import okio.ByteString

/**
 * Builds the app message (shared.app.v1.App, [TimestampedEvent]) of [app] once for
 * TrackingInfoProvider's lazy `timestampFactory`: 1 the package name, 2 the app label, 3 the version name, 4 the first install
 * time (ms), 5 the installation source (installer package).
 */
class TrackingInfoLoader(private val app: Application) : () -> TimestampedEvent {
   override fun invoke(): TimestampedEvent {
      val pm = app.packageManager
      val info = try {
         pm.getPackageInfo(app.packageName, 0)
      } catch (e: PackageManager.NameNotFoundException) {
         null
      }
      val installer = try {
         if (Build.VERSION.SDK_INT >= 30) pm.getInstallSourceInfo(app.packageName).installingPackageName
         else @Suppress("DEPRECATION") pm.getInstallerPackageName(app.packageName)
      } catch (e: Exception) {
         null
      }
      return TimestampedEvent(
         app.packageName,
         app.applicationInfo.loadLabel(pm).toString(),
         info?.versionName,
         info?.firstInstallTime,
         installer?.let { AppDetails(it, null, null, null, ByteString.EMPTY) },
         ByteString.EMPTY
      )
   }
}
