package io.privonor.wave.log.sentry.model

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
)
