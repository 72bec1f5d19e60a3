package io.privonor.wave.mediation.adapter.config

import io.privonor.wave.AdNetworkType
import io.privonor.wave.JsonModel

/** How to start one network's adapter: its app id, extra settings and the start timeout (ms). */
@JsonModel
class AdapterConfig(
    @JvmField val manifest: AdNetworkType,
    @JvmField val appId: String?,
    @JvmField val extra: String?,
    @JvmField val timeout: Long = 10_000L
)
