package io.adn.sdk.internal.data.repository

import io.adn.sdk.internal.domain.model.ad.PlayableAnalyticsEvent
import io.adn.sdk.internal.domain.model.ad.SceneCloseMetrics
import io.adn.sdk.internal.domain.model.ad.SceneCloseType
import io.adn.sdk.internal.ui.fullscreen.model.UserInteractionType
import io.adn.sdk.publisher.AdnClickElement

/**
 * Collector des métriques à la fermeture d'une scène plein écran.
 *
 * Responsabilités :
 * - Traque des interactions utilisateur (touches, swipes, CTA).
 * - Suivi des analytics Playable (start, win, lose, CTA, framework).
 * - Traque du temps passé en background / redirection.
 * - Construction de l'objet [SceneCloseMetrics] à la fermeture.
 *
 * @property assetId Identifiant de l'asset concerné.
 * @property assetType Type de l'asset.
 * @property closeDelaySeconds Délai configuré avant affichage du bouton de fermeture (en secondes).
 */
class SceneCloseMetricsCollector(
    private val assetId: String?,
    private val assetType: String,
    private val closeDelaySeconds: Int
) {

    // Timings
    private var sceneShowTime: Long? = null
    private var sceneCloseTime: Long? = null
    private var closeButtonVisibleTime: Long? = null
    private var gameStartedTime: Long? = null
    private var lastBackgroundTime: Long? = null
    private var accumulatedBackgroundTime: Long = 0L
    private var accumulatedRedirectionTime: Long = 0L
    private var lastRedirectionStartTime: Long? = null

    // Interactions
    private var touchCount: Int = 0
    private var swipeCount: Int = 0
    private var totalSwipeDuration: Double = 0.0
    private val redirectionDurations: MutableList<Double> = mutableListOf()
    private val backgroundDurations: MutableList<Double> = mutableListOf()

    private var gameStarted: Boolean = false
    private var wonGame: Boolean? = null
    private var ctaClickCount: Int = 0

    private var detectedFramework: String? = null

    private var closeType: SceneCloseType = SceneCloseType.USER
    private var isSkipped: Boolean = false

    /**
     * Démarre le tracking de la scène.
     * Doit être appelé quand la scène est réellement visible.
     */
    fun onSceneShow() {
        // Wall-clock time is used throughout, so a device clock change during the scene shifts
        // every measured duration.
        val now = System.currentTimeMillis()
        sceneShowTime = now
        // The 1000L literal makes the product a Long, so a large delay cannot overflow Int
        // arithmetic.
        closeButtonVisibleTime = now + closeDelaySeconds * 1000L
    }

    /**
     * Enregistre une interaction utilisateur.
     * @param type Le type d'interaction (Touch ou Swipe).
     */
    fun onUserInteraction(type: UserInteractionType) {
        when (type) {
            is UserInteractionType.Touch -> touchCount++
            is UserInteractionType.Swipe -> onSwipe(type.durationSeconds)
        }
    }

    private fun onSwipe(durationSeconds: Double) {
        swipeCount++
        totalSwipeDuration += durationSeconds
    }

    /**
     * Enregistre un clic "click-through" (Redirection).
     * Si l'élément est un CTA, incrémente aussi le compteur CTA.
     * @param element L'élément cliqué (ex. Cta).
     */
    fun onClickThrough(element: AdnClickElement) {
        if (isCtaAction(element)) {
            ctaClickCount++
        }
        // Every click-through starts redirection timing, CTA or not.
        onRedirectionStart()
    }

    /**
     * Enregistre un événement Playable Analytics.
     *
     * @param event L'événement à tracker.
     */
    fun trackPlayableAnalyticsEvent(
        event: PlayableAnalyticsEvent,
        receivedAtMs: Long = System.currentTimeMillis()
    ) {
        when (event) {
            PlayableAnalyticsEvent.GameStarted -> handleGameStarted(receivedAtMs)
            // The last GameWon or GameLost event decides the reported outcome.
            PlayableAnalyticsEvent.GameWon -> wonGame = true
            PlayableAnalyticsEvent.GameLost -> wonGame = false
            // Increments the same counter as CTA-like click-throughs in onClickThrough.
            PlayableAnalyticsEvent.CtaClick -> ctaClickCount++
            is PlayableAnalyticsEvent.Framework -> detectedFramework = event.name
        }
    }

    private fun handleGameStarted(receivedAtMs: Long) {
        // Le premier gameStarted définit le timestamp de démarrage ;
        // les suivants ne changent pas la valeur.
        if (!gameStarted) {
            gameStarted = true
            gameStartedTime = receivedAtMs
        }
    }

    private fun onRedirectionStart() {
        // Cancel any pending background timer before tracking redirection.
        // This prevents double-counting when both onAppBackground and onRedirectionStart are called.
        lastBackgroundTime = null
        lastRedirectionStartTime = System.currentTimeMillis()
    }

    private fun handleRedirectionEnd() {
        lastRedirectionStartTime?.let { startTime ->
            val endTime = System.currentTimeMillis()
            val durationSec = (endTime - startTime) / 1000.0
            redirectionDurations.add(durationSec)
            // Durations are kept twice: in seconds as Double in the list for reporting, and as
            // truncated milliseconds in the accumulator for subtraction from show and close times.
            accumulatedRedirectionTime += (durationSec * 1000).toLong()
            lastRedirectionStartTime = null
        }
    }

    /**
     * App en background. Ne track pas le background si une redirection
     * est déjà en cours de suivi.
     */
    fun onAppBackground() {
        // A background that starts during a tracked redirection is ignored, so its time is counted
        // only as part of the redirection when the app returns. Repeated calls move the start to
        // the latest call.
        if (lastRedirectionStartTime == null) {
            lastBackgroundTime = System.currentTimeMillis()
        }
    }

    /**
     * App ramenée à l'avant-plan. Traque le temps de redirection ou de background accumulé.
     * Si une redirection et un background sont en cours, le début le plus ancien est retenu.
     */
    fun onAppForeground() {
        // With no pending background or redirection, a foreground event changes nothing.
        when {
            // If redirection was tracked, close it with background time
            lastRedirectionStartTime != null && lastBackgroundTime != null -> {
                handleRedirectionWithBackground()
            }
            // Background only (no redirection)
            lastBackgroundTime != null -> {
                handleBackgroundOnly()
            }
            // Redirection-only (onAppBackground() not called)
            lastRedirectionStartTime != null -> {
                handleRedirectionEnd()
            }
        }
    }

    private fun handleRedirectionWithBackground() {
        val bgStart = lastBackgroundTime ?: return
        val redirectStart = lastRedirectionStartTime ?: return

        // Earliest start wins
        val effectiveStart = minOf(bgStart, redirectStart)
        val endTime = System.currentTimeMillis()
        val durationSec = (endTime - effectiveStart) / 1000.0

        redirectionDurations.add(durationSec)
        accumulatedRedirectionTime += (durationSec * 1000).toLong()

        lastBackgroundTime = null
        lastRedirectionStartTime = null
    }

    private fun handleBackgroundOnly() {
        lastBackgroundTime?.let { startTime ->
            val endTime = System.currentTimeMillis()
            val durationSec = (endTime - startTime) / 1000.0
            backgroundDurations.add(durationSec)
            accumulatedBackgroundTime += (durationSec * 1000).toLong()
            lastBackgroundTime = null
        }
    }

    /**
     * Enregistre le temps de fermeture et le type de fermeture.
     * @param autoClose Si true, la fermeture est automatique.
     */
    fun onSceneClose(autoClose: Boolean = false) {
        sceneCloseTime = System.currentTimeMillis()
        closeType = when {
            isSkipped -> SceneCloseType.SKIP
            autoClose -> SceneCloseType.AUTO
            else -> SceneCloseType.USER
        }
    }

    /**
     * Marque la scène comme ayant été ignorée.
     * Le skip finalise immédiatement la fermeture avec [SceneCloseType.SKIP].
     */
    fun onSceneSkipped() {
        isSkipped = true
        // isSkipped is set first so onSceneClose picks SKIP. Because SKIP is checked before
        // autoClose, any later onSceneClose call keeps SKIP but moves the close timestamp.
        onSceneClose(autoClose = false)
    }

    /**
     * Construit l'objet [SceneCloseMetrics] avec toutes les données collectées.
     */
    fun buildMetrics(): SceneCloseMetrics {
        return SceneCloseMetrics(
            assetId = assetId,
            assetType = assetType,
            showDuration = calculateShowDuration(),
            closeTime = calculateTimeToClose(),
            closeType = closeType,
            redirectionDuration = redirectionDurations,
            backgroundDuration = backgroundDurations,
            touchCount = if (isSkipped) 0 else touchCount,
            swipeCount = if (isSkipped) 0 else swipeCount,
            ctaClickCount = if (isSkipped) 0 else ctaClickCount,
            swipeDurationSec = calculateSwipeDuration(),
            isSkipped = isSkipped,
            gameStarted = !isSkipped && gameStarted,
            wonGame = if (isSkipped) null else wonGame,
            startTime = calculateTimeToStart(),
            framework = if (isSkipped) null else detectedFramework
        )
    }

    /**
     * @return La durée affichée (temps à l'écran) en secondes, ou null si skip.
     */
    private fun calculateShowDuration(): Double? {
        if (isSkipped) return null
        val showTime = sceneShowTime ?: return null
        val closeTime = sceneCloseTime ?: return null
        // Time away from the scene is removed from the show time. Example: shown at 0 ms, closed
        // at 30000 ms, with 5000 ms in background and 3000 ms in redirection, gives 22.0 seconds;
        // a negative result is clamped to 0.
        val durationMs = (closeTime - showTime) - accumulatedBackgroundTime - accumulatedRedirectionTime
        return (durationMs.toDouble() / 1000.0).coerceAtLeast(0.0)
    }

    /**
     * @return Le temps entre l'apparition du bouton de fermeture et sa fermeture effective, ou null si skip.
     */
    private fun calculateTimeToClose(): Double? {
        if (isSkipped) return null
        val closeButtonVisibleTime = closeButtonVisibleTime ?: return null
        val closeTime = sceneCloseTime ?: return null
        // Closing before the close button became visible yields null, not 0. Example: a 5 s delay
        // puts the button at show+5000 ms; closing at show+12000 ms with no time away gives 7.0
        // seconds.
        if (closeTime >= closeButtonVisibleTime) {
            val timeDiff = (closeTime - closeButtonVisibleTime) - accumulatedRedirectionTime - accumulatedBackgroundTime
            return (timeDiff.toDouble() / 1000.0).coerceAtLeast(0.0)
        }
        return null
    }

    /**
     * @return Le temps entre l'affichage et le déclenchement de gameStarted, ou null.
     */
    private fun calculateTimeToStart(): Double? {
        if (isSkipped) return null
        val startedTime = gameStartedTime ?: return null
        val showTime = sceneShowTime ?: return null
        // Unlike show duration, time away is not subtracted here. A GameStarted received before
        // onSceneShow is clamped to 0.
        val diffMs = startedTime - showTime
        return (diffMs.toDouble() / 1000.0).coerceAtLeast(0.0)
    }

    /**
     * @return La durée totale des swipes en secondes avec précision à la milliseconde (3 décimales).
     */
    private fun calculateSwipeDuration(): Double? {
        // No swipes reports null rather than 0. Example: a 1.23456 s total rounds to 1.235.
        if (isSkipped || swipeCount == 0) return null
        // Round to 3 decimals for strict millisecond precision
        return kotlin.math.round(totalSwipeDuration * 1000.0) / 1000.0
    }

    /**
     * Détermine si l'élément cliqué est une action CTA.
     */
    private fun isCtaAction(element: AdnClickElement): Boolean {
        return (
            element == AdnClickElement.Cta ||
                element == AdnClickElement.StoreOverlay ||
                element == AdnClickElement.GoToStore ||
                element == AdnClickElement.BubbleOverlay
            )
    }
}
