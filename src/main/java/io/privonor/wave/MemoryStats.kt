package io.privonor.wave

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Point
import android.os.BatteryManager
import android.os.Environment
import android.os.StatFs

/**
 * Reads this device's memory and storage figures (bytes) and takes the device snapshot ([create])
 * that error reports carry.
 */
class MemoryStats(
    val application: Application,
    gpsAdIdProvider: GpsAdIdProvider,
    userProfileStore: UserProfileStore,
) {
    val gpsProvider: GpsAdIdProvider = gpsAdIdProvider
    val sessionHolder: UserProfileStore = userProfileStore

    private fun memoryInfo(): ActivityManager.MemoryInfo {
        val info = ActivityManager.MemoryInfo()
        (application.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)?.getMemoryInfo(info)
        return info
    }

    fun availableMemory(): Long = memoryInfo().availMem

    fun totalDeviceMemory(): Long = memoryInfo().totalMem

    fun totalStorage(): Long = StatFs(Environment.getDataDirectory().path).totalBytes

    fun availableStorage(): Long = StatFs(Environment.getDataDirectory().path).availableBytes

    fun create(): DeviceSnapshot {
        // The sticky battery intent gives the level out of its scale; without one both are -1.
        val battery = application.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        val packageInfo: PackageInfo? = try {
            application.packageManager.getPackageInfo(application.packageName, 0)
        } catch (e: Exception) {
            null
        }
        val installer: String? = try {
            application.packageManager.getInstallerPackageName(application.packageName)
        } catch (e: Exception) {
            null
        }
        val metrics = application.resources.displayMetrics
        val isTablet = application.resources.configuration.smallestScreenWidthDp >= 600
        return DeviceSnapshot(
            debuggable = (application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0,
            memoryStats = this,
            usedUnits = battery?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1,
            totalUnits = battery?.getIntExtra(BatteryManager.EXTRA_SCALE, -1) ?: -1,
            screenSize = Point(metrics.widthPixels, metrics.heightPixels),
            deviceType = if (isTablet) "tablet" else "phone",
            isTablet = isTablet,
            installerPackage = installer,
            sdkVersion = "1.11.0",
            userAgent = System.getProperty("http.agent") ?: "",
            packageInfo = packageInfo,
        )
    }
}
