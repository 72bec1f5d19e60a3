/*
 * Pairs a parsed analytics event with the wall-clock milliseconds at which the bridge received it.
 */
package io.adn.sdk.internal.ui.common.mraid

import io.adn.sdk.internal.domain.model.ad.PlayableAnalyticsEvent

internal data class PlayableAnalyticsTrackedEvent(
    val event: PlayableAnalyticsEvent,
    val receivedAtMs: Long,
)
