package io.privonor.wave

import android.view.View
import io.privonor.wave.ad.AdType
import java.util.concurrent.ConcurrentHashMap

/**
 * The banner adapter: its [viewStore] holds the rendered view of each loaded ad.
 */
class BannerAdapterImpl : AdTypeHolder() {
    @JvmField
    val viewStore = BannerViewStore()

    override fun getAdType(): AdType = AdType.BANNER
}

/** Rendered banner views by ad id. */
class BannerViewStore {
    @JvmField
    val views: MutableMap<String, View> = ConcurrentHashMap()
}
