package io.privonor.wave

/*
 * What each device feature collector reads in one pass. A null field is a feature that could not
 * be read (no service, too old an API level, no permission, or a failed read).
 */

/** Read by [AudioStateCollector]. */
data class AudioState(
    @JvmField val bluetoothMediaRoute: Boolean?,
    @JvmField val musicPlaying: Boolean?,
    @JvmField val systemVolume: Int?,
    @JvmField val ringerMode: String?,
)

/** Read by [BatteryFeatureCollector]. */
data class BatteryState(
    @JvmField val health: String?,
    @JvmField val chargeCounter: Int?,
    @JvmField val energyCounter: Long?,
    @JvmField val currentAverage: Double?,
    @JvmField val thermalStatus: String?,
    @JvmField val powerSaveMode: Boolean?,
    @JvmField val deviceIdle: Boolean?,
    @JvmField val deviceLightIdle: Boolean?,
    @JvmField val interactive: Boolean?,
    @JvmField val screenOn: Boolean?,
)

/** Read by [ClockFeatureCollector]. */
data class ClockSnapshot(
    @JvmField val currentThreadMillis: Long?,
    @JvmField val uptimeMillis: Long?,
)

/** Read by [DeveloperOptionsCollector]. */
data class DeveloperStatus(
    @JvmField val adbEnabled: Boolean?,
    @JvmField val developerOptionsEnabled: Boolean?,
)

/** Settings and UI features read by [SystemFeatureCollector]. */
data class DeviceFeatures(
    @JvmField val screenTimeoutDelay: Int?,
    @JvmField val hourFormat: String?,
    @JvmField val currentMode: String?,
    @JvmField val nightModeType: String?,
    @JvmField val nightModeStartTime: String?,
    @JvmField val nightModeEndTime: String?,
    @JvmField val spellCheckerEnabled: Boolean?,
    @JvmField val launcherName: String?,
    @JvmField val wallpaperSupported: Boolean?,
    @JvmField val wallpaperChangeAllowed: Boolean?,
    @JvmField val wallpaperApplication: String?,
    @JvmField val wallpaperAuthor: String?,
    @JvmField val defaultDialerApplication: String?,
    @JvmField val defaultSearchApplication: String?,
)

/** Telephony features read by [DeviceFeatureCollector]. */
data class TelephonyFeatures(
    @JvmField val phoneCount: Int?,
    @JvmField val multiSimSupported: Boolean?,
    @JvmField val numSimCards: Int?,
    @JvmField val inCallStatus: Boolean?,
    @JvmField val voiceNetworkStatus: Int?,
    @JvmField val phoneType: String?,
    @JvmField val phoneSignalStrength: Int?,
    @JvmField val simState: String?,
    @JvmField val iccCardPresent: Boolean?,
    @JvmField val mobileDataEnabled: Boolean?,
    @JvmField val mobileDataRoamingEnabled: Boolean?,
    @JvmField val satelliteEnabled: Boolean?,
)

/** Hardware features read by [HardwareFeatureCollector]. */
data class HardwareFeatures(
    @JvmField val hasIrEmitter: Boolean?,
    @JvmField val numDisplays: Int?,
    @JvmField val multiUserSupported: Boolean?,
    @JvmField val headphoneConnected: Boolean?,
    @JvmField val numUsbAccessories: Int?,
    @JvmField val numUsbDevices: Int?,
    @JvmField val usbMode: String?,
    @JvmField val temperatureBattery: Float?,
    @JvmField val temperatureCpu: List<Float>?,
    @JvmField val temperatureGpu: List<Float>?,
    @JvmField val temperatureSkin: List<Float>?,
    @JvmField val buildTime: Long?,
)

/** Read by [DeviceStateCollector]. */
data class DeviceState(
    @JvmField val deviceCheck: Boolean?,
    @JvmField val euiccEnabled: Boolean?,
    @JvmField val deviceLocked: Boolean?,
    @JvmField val deviceSecure: Boolean?,
    @JvmField val keyguardLocked: Boolean?,
    @JvmField val keyguardSecure: Boolean?,
    @JvmField val encryptionStatus: String?,
    @JvmField val sideloadingEnabled: Boolean?,
    @JvmField val lockScreenShowNotifications: Boolean?,
    @JvmField val lockScreenAllowPrivateNotifications: Boolean?,
)

/** Read by [DisplayInfoCollector]. */
data class DisplayInfo(
    @JvmField val hdrSupported: Boolean?,
    @JvmField val refreshRate: Float?,
    @JvmField val arrSupported: Boolean?,
    @JvmField val rotation: Int?,
    @JvmField val shape: String?,
    @JvmField val state: String?,
    @JvmField val fontScale: Float?,
    @JvmField val screenBrightnessMode: String?,
    @JvmField val displaySize: Int?,
    @JvmField val screensaverEnabled: Boolean?,
    @JvmField val touchAndHoldDelay: Int?,
    @JvmField val colorInversionEnabled: Boolean?,
)

/** Notification and alarm features read by [FeatureCollector]. */
data class DeviceFeatureSnapshot(
    @JvmField val nextAlarmTime: Long?,
    @JvmField val availableWidgetProviders: Int?,
    @JvmField val notificationBubblesEnabled: Boolean?,
    @JvmField val notificationEnabled: Boolean?,
    @JvmField val notificationPaused: Boolean?,
    @JvmField val notificationZenRules: List<*>?,
    @JvmField val notificationInterruptionFilter: String?,
    @JvmField val doNotDisturbStatus: String?,
)

/** Read by [NetworkStateCollector]. */
data class NetworkState(
    @JvmField val downstreamKbps: Int?,
    @JvmField val upstreamKbps: Int?,
    @JvmField val signalStrength: Int?,
    @JvmField val metered: Boolean?,
    @JvmField val transports: List<String>?,
    @JvmField val capabilities: List<String>?,
    @JvmField val maxBytesMobile: Long?,
    @JvmField val hasSystemEthernetFeature: Boolean?,
    @JvmField val hasEthernetTransport: Boolean?,
    @JvmField val roaming: Boolean?,
    @JvmField val privateDnsMode: String?,
)

/** Read by [NfcFeatureCollector]. */
data class NfcState(
    @JvmField val enabled: Boolean?,
    @JvmField val readerEnabled: Boolean?,
    @JvmField val secureEnabled: Boolean?,
)

/** Read by [ProcessInfoCollector]. */
data class ProcessInfo(
    @JvmField val elapsedCpuTime: Long?,
    @JvmField val elapsedRealtime: Long?,
    @JvmField val startUptime: Long?,
    @JvmField val isolated: Boolean?,
)

/** Read by [StorageInfoCollector]. */
data class StorageInfo(
    @JvmField val primaryVolumePath: String?,
    @JvmField val totalBytes: Long?,
    @JvmField val freeBytes: Long?,
    @JvmField val externalStorageState: String?,
)

/** Read by [SystemSettingsCollector]. */
data class SystemSettings(
    @JvmField val hapticFeedbackEnabled: Boolean?,
    @JvmField val autoTimeEnabled: Boolean?,
    @JvmField val autoTimezoneEnabled: Boolean?,
)

/** Read by [WifiFeatureCollector]. */
data class WifiSnapshot(
    @JvmField val wifiStandard: String?,
    @JvmField val rssi: Int?,
    @JvmField val frequency: Int?,
    @JvmField val wifiState: String?,
    @JvmField val wakeupEnabled: Boolean?,
    @JvmField val p2pSupported: Boolean?,
    @JvmField val apEnabled: Boolean?,
)
