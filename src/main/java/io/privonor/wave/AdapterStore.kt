package io.privonor.wave

import io.privonor.wave.ad.AdType
import java.util.concurrent.ConcurrentHashMap

/**
 * The network adapters registered per mediation network and ad type (the registry's holder the
 * network initializers add to).
 */
class AdapterStore {
    @JvmField
    val adapters: MutableMap<Pair<AdNetworkType, AdType>, AdapterAdEntry> = ConcurrentHashMap()
}

/**
 * One registered adapter, with the app id and key its network was set up with and the callback
 * its results go to.
 */
class AdapterAdEntry(
    @JvmField val appId: String?,
    @JvmField val appKey: String?,
    @JvmField val adapter: AdTypeHolder,
    @JvmField val onCallbackCompleted: Function2<AdType, *, Unit>,
)
