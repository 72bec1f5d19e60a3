package io.privonor.wave

/** First refresh: asks Play services whether they are there (off the main thread). */
class GpsInitTask(private val provider: GpsAdIdProvider) : () -> Unit {
   override fun invoke() {
      provider.checkGpsAvailable()
   }
}

/** Reads the advertising id from Play services (off the main thread); a found id is stored by [GpsIdTask]. */
class GpsRefreshTask(private val provider: GpsAdIdProvider) : () -> Unit {
   override fun invoke() {
      provider.fetchGpsAdId()
   }
}

/** Ends a refresh: publishes the id (or null) to the lifecycle and lets the next refresh run. */
class GpsResultCallback(private val provider: GpsAdIdProvider) : (String?) -> Unit {
   override fun invoke(adId: String?) {
      provider.refreshInProgress = false
      provider.lifecycle.adIdState.publish(adId)
   }
}

/** After the refresh had time to read the id: hands the cached id (null if none came) to [callback]. */
class GpsDelayedRefreshTask(
   private val provider: GpsAdIdProvider,
   private val callback: GpsResultCallback,
) : () -> Unit {
   override fun invoke() {
      callback(provider.cachedAdId)
   }
}

/** On the main thread: keeps a received id in memory and in the preferences. */
class GpsIdTask(private val provider: GpsAdIdProvider, private val adId: String) : () -> Unit {
   override fun invoke() {
      provider.gpsAdId = adId
      provider.config.putString("io.privonor.wave.GOOGLE_ADVERTISER_ID", adId)
   }
}

/** On the main thread: records whether Play services are available. */
class GpsAvailabilityTask(private val provider: GpsAdIdProvider, private val available: Boolean) : () -> Unit {
   override fun invoke() {
      provider.gpsAvailable = available
   }
}
