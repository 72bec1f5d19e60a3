package io.adn.sdk.internal.domain.model.ad

/**
 * What happened in a fullscreen scene, built when it closes. Durations are in seconds.
 */
data class SceneCloseMetrics(
    val assetId: String?,
    val assetType: String,
    val showDuration: Double?,
    val closeTime: Double?,
    val closeType: SceneCloseType,
    val redirectionDuration: List<Double>,
    val backgroundDuration: List<Double>,
    val touchCount: Int,
    val swipeCount: Int,
    val ctaClickCount: Int,
    val swipeDurationSec: Double?,
    val isSkipped: Boolean,
    val gameStarted: Boolean,
    val wonGame: Boolean?,
    val startTime: Double?,
    val framework: String?,
)

enum class SceneCloseType {
    USER,
    SKIP,
    AUTO,
}
