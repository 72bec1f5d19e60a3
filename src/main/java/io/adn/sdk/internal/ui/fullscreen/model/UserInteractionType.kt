/*
 * A user interaction on a scene: either a touch or a swipe with its duration.
 */
package io.adn.sdk.internal.ui.fullscreen.model

sealed class UserInteractionType {
    object Touch : UserInteractionType()
    data class Swipe(val durationSeconds: Double) : UserInteractionType()
}
