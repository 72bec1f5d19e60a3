package io.adn.sdk.internal.domain.model.ad

/**
 * Where the install came from, read from the install referrer.
 */
internal sealed class AttributionSource {
    /** An ADN campaign; [callbackUrl] is called once to confirm the install. */
    data class Adn(val callbackUrl: String) : AttributionSource()

    object Other : AttributionSource()
}
