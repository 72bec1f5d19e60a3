package io.privonor.wave

import io.privonor.wave.sdk.banner.PrivonorBannerSize

/**
 * What a network adapter needs to load one ad: string extras such as "extra-unit-Id",
 * "extra-ad-response" (the encoded response) and "extra-ad-response-is-cached".
 */
open class NetworkAdRequest(
    @JvmField val extras: Map<String, String?>,
)

/** A banner load request; [size] is the banner size asked for. */
class BannerNetworkAdRequest(
    extras: Map<String, String?>,
    @JvmField val size: PrivonorBannerSize,
) : NetworkAdRequest(extras)
