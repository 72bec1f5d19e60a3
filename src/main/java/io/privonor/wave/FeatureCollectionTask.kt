package io.privonor.wave

/**
 * Reads one device feature with the collector's data source; features no collector reads
 * (input, location) give null.
 */
class FeatureCollectionTask(
   private val feature: DeviceFeature,
   private val collector: DeviceCollector,
) : () -> Any? {
   override fun invoke(): Any? = with(collector.dataSource) {
      when (feature) {
         is DeveloperRole -> developer.value.collectDeveloperStatus()
         is NetworkFeature -> network.value.collectNetworkState()
         is BatteryType -> battery.value.collect()
         is SystemSource -> system.value.collectFeatures()
         is SecurityModel -> security.value.collectState()
         is HardwareCategory -> hardware.value.collectFeatures()
         is ProcessModel -> process.value.collectProcessInfo()
         is ClockMode -> clock.value.collectTimestamps()
         is TelephonyFeature -> telephony.value.collectFeatures()
         is WifiType -> wifi.value.collectWifiSnapshot()
         is Storage -> storage.value.collect()
         is Nfc -> nfc.value.getNfcState()
         is NotificationEventType -> notification.value.collectFeatures()
         is AudioType -> audio.value.collectAudioState()
         is DisplayState -> display.value.collectDisplayInfo()
         is SettingsType -> settings.value.collectSystemSettings()
         else -> null
      }
   }
}
