package io.adn.sdk.internal.domain.repository

/**
 * Domain interface for device metrics that abstracts platform-specific implementations.
 */
internal interface DeviceMetricsRepository {
    /**
     * Current thermal state of the device.
     */
    fun getCurrentThermalState(): Int?

    /**
     * Indicates whether a memory warning has been issued for the current process.
     */
    fun hasMemoryWarning(): Boolean?
}
