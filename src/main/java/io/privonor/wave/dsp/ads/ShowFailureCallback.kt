/*
 * Reports a fullscreen ad that could not be shown. It logs at debug level with the ad type and id,
 * then gives any listener a NotAvailable failure.
 */
package io.privonor.wave.dsp.ads

import io.privonor.wave.AdIdState
import io.privonor.wave.PlacementTypeSingleton
import io.privonor.wave.LogCategory
import io.privonor.wave.WaveLogger
import io.privonor.wave.ad.AdType

internal class ShowFailureCallback(
    val adType: AdType,
    val adId: String,
    val listener: PrivonorAdsFullscreenAdListener?,
) : () -> Unit {
    override fun invoke() {
        WaveLogger.instance.debug(
            LogCategory.Show,
            LogCategory.Callback,
            "Calling show failure callback",
            PlacementTypeSingleton.INSTANCE to adType.toPlacementType(),
            AdIdState.INSTANCE to adId,
        )
        // With a null listener, only the log line remains.
        listener?.onAdDisplayFailed(PrivonorAdsAdDisplayFailureException.NotAvailable())
    }
}
