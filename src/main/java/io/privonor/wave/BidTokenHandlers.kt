package io.privonor.wave

import io.privonor.wave.dsp.ads.BiddingTokenListener
import okio.ByteString

/**
 * Builds the bid token once the device features are gathered: [features] is null when none were
 * collected (no consent), else they go into the token with the time they came in.
 */
class CollectedFeaturesHandler(
    private val startTime: Long,
    private val generator: BidTokenGenerator,
    private val listener: BiddingTokenListener,
) : (SdkConfigMessage?) -> Unit {
    override fun invoke(features: SdkConfigMessage?) =
        generator.generateBidToken(listener, startTime, features, features?.let { System.currentTimeMillis() })
}

/**
 * Takes the device feature results of [ConcurrentTasks.invokeAllWithTimeout] (completed in time or
 * not, a kotlin Result per feature): each failed or timed-out feature is logged, then [onFeatures]
 * builds the token with the collected models in the DeviceFeatures message ([deviceFeatures]).
 */
class CollectionResultHandler(
    private val collector: DeviceCollector,
    private val onFeatures: (SdkConfigMessage?) -> Unit,
) : (Boolean, Map<Any?, Any?>) -> Unit {
    override fun invoke(completed: Boolean, results: Map<Any?, Any?>) {
        for ((feature, result) in results) {
            result?.let(::exceptionOrNull)?.let {
                WaveLogger.instance.warn(LogCategory.DeviceFeatures, "Device feature collection failed", it, "Feature" to feature.toString())
            }
        }
        onFeatures(deviceFeatures(results.values.mapNotNull { it?.let(::getOrNull) }))
    }
}

/**
 * The DeviceFeatures message of the collected [models], each in its section, field by field in the
 * section's tag order. Input, location and the placement section have no collector; section fields
 * past a model's own (e.g. Telephony's network type) stay unset.
 */
fun deviceFeatures(models: List<Any>): SdkConfigMessage {
    fun <T> model(type: Class<T>): T? = models.filterIsInstance(type).firstOrNull()
    return SdkConfigMessage(
        developerFeatures = model(DeveloperStatus::class.java)?.run { DeveloperFeatures(adbEnabled, developerOptionsEnabled) },
        networkInfo = model(NetworkState::class.java)?.run {
            DeviceFeaturesNetwork(downstreamKbps, upstreamKbps, signalStrength, metered, transports.orEmpty(), capabilities.orEmpty(),
                maxBytesMobile, hasSystemEthernetFeature, hasEthernetTransport, roaming, privateDnsMode, ByteString.EMPTY)
        },
        // BatteryAndPower: field 3 is the double (current average), field 4 the int64 (energy counter).
        sdkEvent = model(BatteryState::class.java)?.run {
            SdkEventPayload(health, chargeCounter, currentAverage, energyCounter, thermalStatus, powerSaveMode, deviceIdle,
                deviceLightIdle, interactive, screenOn, ByteString.EMPTY)
        },
        userProfile = model(DeviceFeatures::class.java)?.run {
            UserProfile(screenTimeoutDelay, hourFormat, currentMode, nightModeType, nightModeStartTime, nightModeEndTime,
                spellCheckerEnabled, launcherName, wallpaperSupported, wallpaperChangeAllowed, wallpaperApplication,
                wallpaperAuthor, defaultDialerApplication, defaultSearchApplication)
        },
        consentFlags = model(DeviceState::class.java)?.run {
            ConsentFlags(deviceCheck, euiccEnabled, deviceLocked, deviceSecure, keyguardLocked, keyguardSecure, encryptionStatus,
                sideloadingEnabled, lockScreenShowNotifications, lockScreenAllowPrivateNotifications, null, null, ByteString.EMPTY)
        },
        deviceStats = model(HardwareFeatures::class.java)?.run {
            DeviceStatsMessage(hasIrEmitter, numDisplays, multiUserSupported, headphoneConnected, numUsbAccessories, numUsbDevices,
                usbMode, temperatureBattery, temperatureCpu.orEmpty(), temperatureGpu.orEmpty(), temperatureSkin.orEmpty(), buildTime)
        },
        deviceFeaturesProcess = model(ProcessInfo::class.java)?.run { DeviceFeaturesProcess(elapsedCpuTime, elapsedRealtime, startUptime, isolated) },
        timeRange = model(ClockSnapshot::class.java)?.run { TimeRange(currentThreadMillis, uptimeMillis, ByteString.EMPTY) },
        networkInfoMessage = model(TelephonyFeatures::class.java)?.run {
            NetworkInfoMessage(phoneCount, multiSimSupported, numSimCards, inCallStatus, voiceNetworkStatus, phoneType,
                phoneSignalStrength, simState, iccCardPresent, mobileDataEnabled, mobileDataRoamingEnabled, satelliteEnabled,
                null, emptyList(), ByteString.EMPTY)
        },
        clientSettings = model(WifiSnapshot::class.java)?.run {
            ClientSettings(wifiStandard, rssi, frequency, wifiState, wakeupEnabled, p2pSupported, apEnabled, ByteString.EMPTY)
        },
        trackingRecord = model(StorageInfo::class.java)?.run { TrackingRecord(primaryVolumePath, totalBytes, freeBytes, externalStorageState) },
        consentFlagsMessage = model(NfcState::class.java)?.run { ConsentFlagsMessage(enabled, readerEnabled, secureEnabled, ByteString.EMPTY) },
        deviceFeaturesNotification = model(DeviceFeatureSnapshot::class.java)?.run {
            DeviceFeaturesNotification(nextAlarmTime, availableWidgetProviders, notificationBubblesEnabled, notificationEnabled,
                notificationPaused, notificationZenRules.orEmpty().map { it.toString() }, notificationInterruptionFilter, doNotDisturbStatus)
        },
        outputPortConfig = model(AudioState::class.java)?.run { OutputPortConfig(bluetoothMediaRoute, musicPlaying, systemVolume, ringerMode) },
        settings = model(DisplayInfo::class.java)?.run {
            DeviceFeaturesDisplay(hdrSupported, refreshRate, arrSupported, rotation, shape, state, fontScale, screenBrightnessMode, displaySize,
                screensaverEnabled, touchAndHoldDelay, colorInversionEnabled, ByteString.EMPTY)
        },
        localeSettings = model(SystemSettings::class.java)?.run { LocaleSettings(hapticFeedbackEnabled, autoTimeEnabled, autoTimezoneEnabled, emptyList()) },
    )
}
