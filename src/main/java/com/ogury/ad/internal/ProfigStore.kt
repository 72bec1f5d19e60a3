package com.ogury.ad.internal

/**
 * Holds the SDK's current profig (the remote configuration). Until a profig sync replaces [current],
 * it is unsynced with ad serving disabled.
 */
object ProfigStore {

    @Volatile
    var current: Profig = Profig(synced = false, config = Config(adServingEnabled = false, disablingReason = ""))

    class Profig(val synced: Boolean, val config: Config)

    class Config(
        val adServingEnabled: Boolean,
        /** Why ad serving is disabled, e.g. "CONSENT_DENIED"; empty when it is not. */
        val disablingReason: String,
        val adSync: AdSync = AdSync()
    )

    class AdSync(@Volatile var requestMode: Int = AdSyncRequestMode.SEQUENTIAL.value)
}
