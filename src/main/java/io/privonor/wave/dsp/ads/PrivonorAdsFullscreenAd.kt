/*
 * Base for fullscreen ads, where each subclass supplies show. isAvailable logs the call and then
 * looks up id in the ad manager's pending ads. It returns true only for an entry that has not
 * expired.
 */
package io.privonor.wave.dsp.ads

import io.privonor.wave.AdIdState
import io.privonor.wave.AdSdkRegistry
import io.privonor.wave.PlacementTypeSingleton
import io.privonor.wave.WaveLogger
import io.privonor.wave.LogCategory
import io.privonor.wave.ad.AdType

public sealed class PrivonorAdsFullscreenAd(
    public val id: String,
    public val placementId: String,
    public val adToken: String,
) {
    public abstract fun show()

    public val isAvailable: Boolean
        get() {
            val adId = id
            WaveLogger.instance.info(
                LogCategory.API,
                "Ad availability API was called",
                PlacementTypeSingleton.INSTANCE to AdType.VIDEO_REWARDED.toPlacementType(),
                AdIdState.INSTANCE to adId,
            )

            val adManager = AdSdkRegistry.adManager.value
            val adData = adManager.pendingAds[adId]
            // A missing entry returns false at once. An expired entry is removed below, so later
            // checks miss it too.
            val isAvailable = !(adData?.isExpired() ?: return false)
            if (!isAvailable) {
                adManager.pendingAds.remove(adId)
                return false
            }

            return true
        }
}
