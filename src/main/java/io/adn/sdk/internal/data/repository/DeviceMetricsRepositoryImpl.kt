/*
 * Reads device health from Android system services: a thermal level mapped onto the ThermalState
 * scale, and whether the system reports low memory. Both services are looked up once at
 * construction and may be null. The thermal reading goes through two private steps. The inner step
 * maps the PowerManager status, and the outer step turns a missing status into NORMAL. A missing
 * ActivityManager makes the memory check return null rather than false, and any thrown error there
 * also yields null.
 */
package io.adn.sdk.internal.data.repository

import android.app.ActivityManager
import android.content.Context
import android.os.PowerManager

import io.adn.sdk.internal.domain.repository.DeviceMetricsRepository

internal class DeviceMetricsRepositoryImpl(
    context: Context,
) : DeviceMetricsRepository {

    private val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager
    private val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager

    override fun getCurrentThermalState(): Int? = getCurrentThermalStateInternal()

    override fun hasMemoryWarning(): Boolean? =
        runCatching {
            activityManager?.let { am ->
                val memoryInfo = ActivityManager.MemoryInfo()
                am.getMemoryInfo(memoryInfo)
                // lowMemory is the flag Android sets when the system considers itself short on
                // memory.
                memoryInfo.lowMemory
            }
        }.getOrNull()

    @Suppress("TooGenericExceptionCaught")
    private fun getCurrentThermalStateInternal(): Int? {
        return try {
            // Falls back to NORMAL when the PowerManager status is unavailable
            getThermalStateFromPowerManager() ?: ThermalState.NORMAL.value
        } catch (_: Throwable) {
            null
        }
    }

    @Suppress("TooGenericExceptionCaught")
    private fun getThermalStateFromPowerManager(): Int? {
        return try {
            if (!isPowerManagerApiAvailable()) {
                // Returning null here makes the caller report NORMAL, not null.
                return null
            }
            val powerManager = powerManager ?: return null
            // For example, SEVERE gives HIGH, and LIGHT and MODERATE both give NORMAL; an unlisted
            // status gives NONE, which is returned as is and not replaced by NORMAL.
            when (powerManager.currentThermalStatus) {
                PowerManager.THERMAL_STATUS_NONE -> ThermalState.LOWEST.value
                PowerManager.THERMAL_STATUS_LIGHT -> ThermalState.NORMAL.value
                PowerManager.THERMAL_STATUS_MODERATE -> ThermalState.NORMAL.value
                PowerManager.THERMAL_STATUS_SEVERE -> ThermalState.HIGH.value
                PowerManager.THERMAL_STATUS_CRITICAL -> ThermalState.HIGHEST.value
                PowerManager.THERMAL_STATUS_EMERGENCY -> ThermalState.HIGHEST.value
                PowerManager.THERMAL_STATUS_SHUTDOWN -> ThermalState.HIGHEST.value
                else -> ThermalState.NONE.value
            }
        } catch (_: Throwable) {
            null
        }
    }
}
