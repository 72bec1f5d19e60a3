package io.privonor.wave

import io.privonor.wave.ad.AdType
import java.util.concurrent.ConcurrentHashMap

/**
 * The network adapters registered per network and ad type.
 */
class AdapterStore {
    @JvmField
    val adapters: MutableMap<Pair<AdNetwork, AdType>, Any> = ConcurrentHashMap()
}

/** One registered adapter. */
class AdapterEntry(@JvmField val adapter: AdTypeHolder)
