/*
 * Gathers build, screen, memory, storage, advertising and app details of the device into one
 * object. Initialized properties are fixed at construction, while getter properties query the
 * system on every read, so time zone, locale, runtime memory and boot time stay current.
 * MemoryStats supplies storage, memory, the session holder and the GPS provider.
 */
package io.privonor.wave

import android.content.pm.PackageInfo
import android.graphics.Point
import android.os.Build
import android.os.SystemClock
import java.util.Locale
import java.util.TimeZone

class DeviceSnapshot(
    val debuggable: Boolean,
    val memoryStats: MemoryStats,
    val usedUnits: Int,
    val totalUnits: Int,
    val screenSize: Point,
    val deviceType: String?,
    val isTablet: Boolean,
    val installerPackage: String?,
    val sdkVersion: String?,
    val userAgent: CharSequence,
    val packageInfo: PackageInfo?,
)  {
    /**
     * Calls AdvertisingIdHolder.current() anew for this field and again for platformName and
     * platform, which both take its lowercased name.
     */
    val advertisingId: String? = AdvertisingIdHolder.current().adId
    val platformName: String = AdvertisingIdHolder.current().name.lowercase()
    val model: String? = Build.MODEL
    val brand: String? = Build.BRAND
    val modelName: String? = model
    val buildId: String? = Build.ID
    val cpuAbi: String? = Build.CPU_ABI
    val manufacturer: String? = Build.MANUFACTURER
    val enabled: Boolean = true

    // Captured once when the instance is created
    val totalStorage: Long = memoryStats.totalStorage()
    val availableStorage: Long = memoryStats.availableStorage()
    val platform: String = AdvertisingIdHolder.current().name.lowercase()
    val timeZoneId: String get() = TimeZone.getDefault().id
    val maxMemory: Long get() = Runtime.getRuntime().maxMemory()
    val sessionId: String
        get() = memoryStats.sessionHolder.lockedClientId.value as String
    val deviceId: String get() = GpsAdIdProvider.getAdvertisingId(memoryStats.gpsProvider) ?: ""

    val isGenericBuild: Boolean get() = Build.FINGERPRINT.contains("generic")
    /**
     * Only the literal is capitalized, so an environment named PRODUCTION gives productionRelease.
     */
    val buildChannel: String get() = ServerEnvironment.current.name.lowercase() + "release"
        .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }

    /**
     * Wall clock minus time since boot: 1,000,000 ms now with 400,000 ms elapsed passes 600,000 to
     * the formatter.
     */
    val bootTime: String? get() = TimeUtils.formatTimestamp(System.currentTimeMillis() - SystemClock.elapsedRealtime())
    val freeMemory: Long get() = Runtime.getRuntime().freeMemory()
    val locale: String get() = Locale.getDefault().toString()
    val totalMemory: Long get() = Runtime.getRuntime().totalMemory()
    val cpuCount: Int get() = Runtime.getRuntime().availableProcessors()
    val screenResolution: String get() = screenSize.x.toString() +"x"+screenSize.y.toString()
    /**
     * The product is an Int before conversion: 3 of 8 units gives 300 / 8 = 37.5, and a zero total
     * yields Infinity or NaN instead of an exception.
     */
    val usagePercent: Double get() = (usedUnits * 100).toDouble() / totalUnits
    val screenHeight: Int get() = screenSize.y
    val screenWidth: Int get() = screenSize.x
    val availableMemory: Long get() = memoryStats.availableMemory()
    val deviceMemory: Long get() = memoryStats.totalDeviceMemory()
    val userAgentString: String get() = userAgent.toString()
    val appVersionName: String? get() = packageInfo?.versionName
}
