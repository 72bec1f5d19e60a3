package io.adn.sdk.publisher

/**
 * Mediation layer the SDK runs under; [value] is the name sent in diagnostics.
 */
enum class AdnMediationType(val value: String) {
    NONE("none"),
}
