package com.elvovia.ad.internal.view

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.elvovia.ad.CreativeType
import com.elvovia.ad.internal.AppState
import com.elvovia.ad.internal.ad.beacon.ViewabilityCondition
import com.elvovia.ad.internal.context.AdContext
import com.elvovia.ad.internal.hub.ad_instance.AdInstance
import com.elvovia.ad.internal.movie.exoplayer.PausedState
import com.elvovia.ad.internal.movie.exoplayer.PlayingState
import com.elvovia.ad.internal.viewability.ViewabilityCalculator
import com.elvovia.ad.internal.viewability.ViewabilityRates

/**
 * The ad view: the ad's picture or HTML page, or for a MOVIE ad the player's layout. It plays and
 * pauses with the window (a lifecycle entry of its ad), measures its viewability while shown and
 * sends the impression beacon once it is viewable, and passes a tap to the ad's click listeners.
 */
@SuppressLint("ViewConstructor")
internal class ContentAdView(
    activity: Activity,
    adContext: AdContext,
    appState: AppState,
    adInstance: AdInstance,
    playerLayout: PlayerLayout
) : AbstractAdView(activity, adContext, appState, adInstance), AdInstance.LifecycleTarget {

    private val isMovie = adContext.ad.creativeType == CreativeType.MOVIE
    var viewabilityCalculator: ViewabilityCalculator? = null
    var viewabilityRates: ViewabilityRates? = null
        private set
    private var impressionSent = false
    private val measure = Runnable { measureViewability() }

    init {
        val ad = adContext.ad
        val content: View = if (isMovie) {
            playerLayout.containerView
        } else {
            ContentViewFactory.create(
                activity, adContext.cache, if (ad.image != null) "image" else "html",
                ad.image ?: ad.resources.firstOrNull() ?: ""
            )
        }
        (getChildAt(0) as ViewGroup).addView(content, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        adInstance.lifecycleEntries.add(AdInstance.LifecycleEntry(this, true))
        isClickable = true
        setOnTouchListener(TouchClickListener(activity, ClickHandler { _, _ ->
            for (listener in adInstance.clickListeners) {
                listener.clickHandler.onClick()
            }
        }, adInstance))
    }

    override fun setSoundEnabled(enabled: Boolean) {
        applicationState.soundStateManager.setMediaSoundEnabled(enabled)
    }

    override fun onVisible() {
        post(measure)
    }

    override fun onHidden() {
        removeCallbacks(measure)
    }

    override fun isReady(): Boolean =
        !isMovie || applicationState.player.state.let { it is PausedState || it is PlayingState }

    override fun getCurrentPositionMs(): Int = applicationState.player.currentPositionMs

    override fun pause() {
        if (isMovie) {
            applicationState.player.pause()
        }
    }

    override fun resume() {
        if (isMovie) {
            applicationState.player.play()
        }
    }

    override fun setViewabilityListener(rates: ViewabilityRates) {
        viewabilityRates = rates
    }

    /** Measures until the view is viewable, then sends the impression beacon once. */
    private fun measureViewability() {
        val calculator = viewabilityCalculator ?: return
        val rates = calculator.viewability
        setViewabilityListener(rates)
        if (!rates.meetsCriteria(ViewabilityCondition.DEFAULT)) {
            postDelayed(measure, MEASURE_INTERVAL_MS)
        } else if (!impressionSent) {
            impressionSent = true
            adInstance.beacon("impression", getCurrentPositionMs(), calculator.createViewabilityData())
        }
    }

    companion object {
        const val MEASURE_INTERVAL_MS = 1000L
    }
}
