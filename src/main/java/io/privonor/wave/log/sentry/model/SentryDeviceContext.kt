package io.privonor.wave.log.sentry.model

import io.privonor.wave.DeviceSnapshot
import io.privonor.wave.JsonModel

/** The device an event came from; sizes in bytes, [bootTime] as an ISO timestamp. */
@JsonModel
class SentryDeviceContext(
    val name: String,
    val family: String?,
    val model: String?,
    val modelId: String?,
    val arch: String?,
    val batteryLevel: Double?,
    val manufacturer: String?,
    val screenResolution: String?,
    val screenHeightPixels: Int,
    val screenWidthPixels: Int,
    val online: Boolean?,
    val charging: Boolean?,
    val simulator: Boolean?,
    val memorySize: Long?,
    val freeMemory: Long?,
    val usableMemory: Long?,
    val storageSize: Long?,
    val freeStorage: Long?,
    val externalStorageSize: Long?,
    val externalFreeStorage: Long?,
    val bootTime: String?,
    val timezone: String?,
    val language: String?,
    val processorCount: Int?,
    val deviceType: String?
) {
    /** The device as [deviceInfo] saw it; battery level in percent, memory and storage in bytes. */
    constructor(deviceInfo: DeviceSnapshot) : this(
        name = deviceInfo.modelName.orEmpty(),
        family = deviceInfo.brand,
        model = deviceInfo.model,
        modelId = deviceInfo.buildId,
        arch = deviceInfo.cpuAbi,
        batteryLevel = deviceInfo.usagePercent,
        manufacturer = deviceInfo.manufacturer,
        screenResolution = deviceInfo.screenResolution,
        screenHeightPixels = deviceInfo.screenHeight,
        screenWidthPixels = deviceInfo.screenWidth,
        online = null,
        charging = null,
        simulator = deviceInfo.isGenericBuild,
        memorySize = deviceInfo.deviceMemory,
        freeMemory = deviceInfo.availableMemory,
        usableMemory = deviceInfo.maxMemory,
        storageSize = deviceInfo.totalStorage,
        freeStorage = deviceInfo.availableStorage,
        externalStorageSize = null,
        externalFreeStorage = null,
        bootTime = deviceInfo.bootTime,
        timezone = deviceInfo.timeZoneId,
        language = deviceInfo.locale,
        processorCount = deviceInfo.cpuCount,
        deviceType = deviceInfo.deviceType,
    )
}
