package io.adn.sdk.internal.domain.model.config

/**
 * Parameters the publisher sets at run time.
 */
internal class SdkParameters {
    var isSelfAttributionTrackingEnabled: Boolean = false
    var tcfMode: TcfMode = TcfMode.DISABLED
}
