package io.adn.sdk.publisher

/**
 * Ad format a bid is requested for; [value] is the name sent to the bidder and in diagnostics.
 */
enum class AdnAdPlacement(val value: String) {
    INTERSTITIAL("interstitial"),
    REWARDED("rewarded"),
    NATIVE("native"),
}
