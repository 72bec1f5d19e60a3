package io.adn.sdk.publisher

/**
 * Element of an ad the user clicked through.
 */
enum class AdnClickElement {
    Cta,
    StoreOverlay,
    GoToStore,
    BubbleOverlay,
}
