package io.privonor.wave

/**
 * The bundled MRAID script could not be opened for a container's page; logged on the main thread.
 */
class AssetLoadError(private val container: AdContainer, private val error: Exception) : () -> Unit {
   override fun invoke() {
      WaveLogger.error(
         LogCategory.WebView, "Bundled MRAID script could not be opened", error,
         AdIdState.INSTANCE to container.placementId,
         LogKeys.AD_CONFIG to container.adConfig
      )
   }
}
