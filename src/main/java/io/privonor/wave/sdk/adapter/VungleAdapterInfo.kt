package io.privonor.wave.sdk.adapter

/**
 * VungleAdapterInfo
 * provides the Vungle App ID and publisher account id
 *
 * @property appId required
 * @property publisherAccountId optional
 */
class VungleAdapterInfo @JvmOverloads constructor(
    var appId: String,
    var publisherAccountId: String? = null,
)
