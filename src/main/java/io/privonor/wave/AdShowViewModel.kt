/*
 * Runs one ad display session for adId. At construction it posts a monitoring task and looks the
 * ad up in LoadedAdRepository, then either publishes it through adState or closes. The UI reports
 * creative switches, video events, clicks and errors. Each tracked step snapshots an AdState from
 * the fields and the TouchTracker on the calling thread, then posts the dispatch to the main
 * thread. Closing, URL launches, errors and reward popups leave through the LiveData fields. Most
 * lazy values read adUnit and cache whatever it held at their first read.
 */
package io.privonor.wave

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import java.time.Instant

internal class AdShowViewModel(
    private val application: Application,
    val adId: String,
    val adRepository: LoadedAdRepository,
    val eventTracker: AdEventDispatcher,
    private val sessionProvider: DeviceInfoProvider,
    private val rewardManager: RewardManager,
    @JvmField val scheduler: TaskScheduler,
    val clickState: TouchTracker,
) : AndroidViewModel(application) {
    /**
     * Set on the first COMPLETE. After that onVideoEvent still records position but skips all
     * tracking, so repeated or late events are not dispatched again.
     */
    private var videoEnded = false
    /**
     * Null until the first video event; copied into every VideoPlaybackState snapshot.
     */
    private var lastVideoPosition: Long? = null
    var videoDuration: Long? = null
    var isUrlLaunched = false
    /**
     * Checked first by closeAfterDelay; while true, no close is run or scheduled.
     */
    private var isTimerCancelled = false
    @JvmField var adUnit: AdInfo? = null
    /**
     * Latch that keeps USER_REWARDED to one dispatch, although grantRewardIfEligible is reached
     * from closeAd, video completion and the scheduled reward timer.
     */
    private var isRewardGiven = false
    var userInteractionEvent: UserInteractionEvent? = null
    private var isSkippable: Boolean? = null
    private var hasVideoStarted = false
    /**
     * Its type tags every dispatched event and selects the click URL in handleClick.
     */
    @JvmField var currentCreative: CreativeViewState = DefaultCreative.instance
    /**
     * Creative types that reached onCreativeShown, in order. While empty, no reward is granted and
     * onCreativeShown starts the show flow.
     */
    val shownCreatives = LinkedHashSet<AdEventType>()
    /**
     * Sent as closeButtonLocationOnScreen in every AdState.
     */
    var sessionState = ScreenPoint()

    /**
     * Read once, so adServedPortrait keeps the orientation of the first snapshot while deviceSize
     * is re-read on every buildAdState.
     */
    private val privacyConfigLazy = lazy {
        sessionProvider.getScreenSize()
    }
    val settingsLazy = lazy {
        SettingsProvider.resolveSettings(adUnit?.placementSettings, application)
    }
    /**
     * Chooses the companion with the largest area, e.g. 300x250 (75000) over 320x50 (16000); null
     * for non-AdConfig units or no companions.
     */
    private val companionLazy = lazy {
        (adUnit as? AdConfig)?.vast?.companions?.maxByOrNull { it.dimensions.width * it.dimensions.height }
    }
    private val isVisibleLazy = lazy { rewardManager.isRewardable(adId) }
    private val isDismissedLazy = lazy { adUnit?.isDismissed == true }
    val rewardConfigLazy = lazy { (adUnit?.config as? Section)?.configItem }
    val retryLazy = lazy { (adUnit?.config as? Section)?.retry }
    val mainPageLazy = lazy { (adUnit as? MainPageInfo)?.mainPage }
    val videoLazy = lazy { (adUnit as? AdConfig)?.vast?.media?.resource }
    /**
     * True when there is no skipBlockedUntil or its instant is not after now. The value is frozen
     * at first read, unlike the fresh check inside closeAfterDelay.
     */
    val skipAllowedLazy = lazy { (adUnit as? AdConfig)?.session?.skipBlockedUntil?.elapsed()?.isAfter(Instant.now()) != true }
    private val autoClickLazy = lazy { SettingsProvider.resolveSettings(adUnit?.placementSettings, application).autoClick }
    private val directShowLazy = lazy { rewardConfigLazy.value?.isRewardable == true }

    /**
     * These fields use setValue, which LiveData allows only on the main thread. Because init calls
     * loadAdData, construction must happen there too.
     */
    private val mutableAdState = MutableLiveData<AdInfo>()
    val adState: MutableLiveData<AdInfo> = mutableAdState

    private val mutableUrlLaunch = MutableLiveData<Pair<String, Boolean>>()
    val urlLaunch: MutableLiveData<Pair<String, Boolean>> = mutableUrlLaunch

    private val mutableErrorEvent = MutableLiveData<ShowException>()
    val errorEvent: MutableLiveData<ShowException> = mutableErrorEvent

    private val mutableClosed = MutableLiveData<Boolean>()
    val closed: MutableLiveData<Boolean> = mutableClosed

    /**
     * Reward popups use postValue, so trackCompanionClick can emit from any thread.
     */
    val mutableRewardEvent = MutableLiveData<PopupUpdate>()
    val rewardEvent: MutableLiveData<PopupUpdate> = mutableRewardEvent

    /**
     * setupMonitoring only posts its task, while loadAdData runs inline. adUnit is therefore set,
     * or closing requested, before the constructor returns.
     */
    init {
        setupMonitoring()
        loadAdData()
    }

    fun setupMonitoring() {
        MainThreadPoster.post(StartMonitoringTask(this))
    }

    /**
     * Returns null without an adUnit, otherwise Unit whether or not a reward was granted.
     */
    fun grantRewardIfEligible(): Unit? = adUnit?.let { unit ->
        if (shownCreatives.isNotEmpty() && unit.isRewardable && !isRewardGiven) {
            isRewardGiven = true
            trackEvent(AdEventType.USER_REWARDED)
        }
    }

    fun isPlayable(): Boolean{
        return isVisibleLazy.value && !isDismissedLazy.value
    }

    /**
     * Only the first shown creative starts AdFlowOrchestrator.showAd. State and creative are
     * captured before posting, so the task sees this moment's values. Later calls only record the
     * type and track CREATIVE_SHOW.
     */
    fun onCreativeShown() {
        if (shownCreatives.isEmpty()) {
            adUnit?.let { info ->
                val state = buildAdState()
                val creative = currentCreative.type
                MainThreadPoster.post {
                    AdFlowOrchestrator.showAd(state, this, info, creative)
                }
            }
        }
        shownCreatives.add(currentCreative.type)
        trackEvent(AdEventType.CREATIVE_SHOW)
    }

    fun closeAd() {
        // Runs before the close is emitted, so any pending USER_REWARDED is tracked first.
        grantRewardIfEligible()
        WaveLogger.trace(LogCategory.AdState, "Closing ad", *(adUnit?.asPairs() ?: emptyArray()))
        MainThreadPoster.post { mutableClosed.value = true }
    }

    fun loadAdData() {
        val adData = adRepository.ads[adId]
        if (adData == null) {
            val exception = IllegalArgumentException("Unable to get ad data with the provided id")
            WaveLogger.error(LogCategory.Show, exception.message.orEmpty(), exception, AdIdState.INSTANCE to adId)

            // Closed is set inline and closeAd posts it again. The reward step does nothing here,
            // because adUnit is still null.
            mutableClosed.value = true
            closeAd()
        } else {
            adUnit = adData
            mutableAdState.value = adData
        }
    }

    /**
     * Does nothing for non-AdConfig units, when session is null or disabled, or once
     * isTimerCancelled is set. A delay of 0 or less closes inline; otherwise the check runs later
     * through the scheduler and re-reads the dismissed state at that time.
     */
    fun closeAfterDelay(delayMs: Long) {
        if (isTimerCancelled) return

        val adData = adUnit as? AdConfig ?: return
        val sessionConfig = adData.session ?: return
        if (!sessionConfig.enabled) return

        // Builds the close decision to run when it fires, not when it is scheduled.
        val runnable: () -> Unit = close@{
            // Skipped if the ad was dismissed before the callback fired.
            if (adUnit?.isDismissed == true) return@close
            val isSkipAllowed =
                sessionConfig.skipBlockedUntil?.elapsed()?.isAfter(Instant.now()) != true
            if (isSkipAllowed) {
                closeAd()
            } else {
                // When skipping is still blocked, closes directly only if isAdUrlPlayable.
                // Otherwise it reports a creative failure for the current creative before closing.
                if (sessionConfig.isAdUrlPlayable) {
                    closeAd()
                } else {
                    val failedEvent = CreativeFailedEvent(
                        "Click was not disabled on the view and the video couldn't complete."
                    )
                    dispatchEvent(failedEvent)
                    reportShowError(currentCreative.type,
                        ShowException("Click was not disabled on the view and the video couldn't complete."))
                    closeAd()
                }
            }
        }

        if (delayMs <= 0) {
            runnable()
        } else {
            scheduler.scheduleDelayedCallback(delayMs, ScheduleMode.DELAYED) {
                runnable()
            }
        }
    }

    /**
     * A null clickLocation leaves clickState null. A user click consumes the pending touch
     * duration, but an auto click leaves it in place.
     */
    fun buildAdState(clickLocation: AdButtonType? = null, clickMetadata: Boolean? = null): AdState {
        val isPortraitPrivacy = privacyConfigLazy.value.isPortrait
        val screen = sessionProvider.getScreenSize()
        val pressPoint = clickState.getLastTouchPoint()
        val video = VideoPlaybackState(
            hasVideoStarted,
            videoDuration,
            lastVideoPosition,
            isSkippable
        )

        val click = clickLocation?.let { loc ->
            val auto = clickMetadata == true
            val duration = if (auto) null else clickState.consumePendingDuration()
            ClickState(loc, auto, duration)
        }

        // hasInstallPrompt carries the skip-allowed value, and hasCompanion carries isPlayable().
        val skipAllowed = skipAllowedLazy.value
        val isPlayable = isPlayable()

        return AdState(
            adServedPortrait = isPortraitPrivacy,
            deviceSize = screen,
            lastTouchPoint = pressPoint,
            closeButtonLocationOnScreen = sessionState,
            videoPlaybackState = video,
            clickState = click,
            hasInstallPrompt = skipAllowed,
            hasCompanion = isPlayable,
            creative = currentCreative.type
        )
    }

    /**
     * Only the first call emits. Later calls return until isUrlLaunched is set false again.
     */
    fun openUrl(url: String, isRewardClick: Boolean) {
        if (isUrlLaunched) return
        isUrlLaunched = true

        WaveLogger.trace(LogCategory.Show, "Launching url", *(adUnit?.asPairs() ?: emptyArray()), UrlKeys to url)

        mutableUrlLaunch.value = Pair(url, isRewardClick)
    }

    fun handleClick(
        location: AdButtonType = AdButtonType.CREATIVE,
        isAuto: Boolean? = null,
        customUrl: String? = null
    ) {
        val locName = if (isAuto == true) "Auto clicked" else "User clicked"

        WaveLogger.trace(
            LogCategory.Show,
            locName,
            *(adUnit?.asPairs() ?: emptyArray()),
            "Location" to location.name,
            "CurrentCreative" to currentCreative.type.name
        )

        adUnit?.let {
            // The snapshot is built before the touch state is reset below, so the CLICK event
            // carries this click's point and duration.
            val state = buildAdState(location, isAuto)
            val creative = currentCreative.type
            MainThreadPoster.post {
                eventTracker.dispatchEvent(it, AdEventType.CLICK, creative, state)
            }
        }

        // Clears touch state so the next click starts without leftover values.
        clickState.setLastClickPoint(null)
        clickState.consumePendingDuration()

        // Open Url
        adUnit?.let { adInfo ->
            if (!location.isClickable || adInfo.isVideo) return@handleClick
            // Any null choice falls back to customUrl. For example, a MAIN creative without a
            // media url and customUrl "x" opens "x".
            val url = when (currentCreative.type) {
                AdEventType.MAIN -> (adInfo as? AdConfig)?.vast?.media?.url
                AdEventType.COMPANION -> if (adInfo is AdConfig) companionLazy.value?.name else null
                AdEventType.INSTALL_PROMPT -> customUrl
                else -> null
            } ?: customUrl
            if (url != null) {
                // Flagged as a reward click when auto-clicked or when the placement's autoClick
                // setting is on.
                openUrl(url, isAuto == true || autoClickLazy.value)
            }
        }
    }

    fun trackCompanionClick(url: String) {
        // Ignores clicks until the current creative has been shown.
        if (!shownCreatives.contains(currentCreative.type)) return

        // A main view with a rewardable config shows the report popup at the last touch point, or
        // at a default ScreenPoint. Every other case is handled as an ordinary click.
        if (currentCreative is MainViewState && directShowLazy.value) {
            adUnit?.config?.configItem?.reportConfig?.let {
                mutableRewardEvent.postValue(
                    PopupUpdate(
                        visible = true,
                        it.url,
                        it.title,
                        it.enabled,
                        clickState.getLastTouchPoint() ?: ScreenPoint()
                    )
                )
            }
        } else {
            handleClick(customUrl = url)
        }
    }

    fun reportShowError(type: AdEventType, exception: ShowException) {
        // A mismatch is only logged; handling continues with the given type.
        if (currentCreative.type != type) {
            WaveLogger.error(
                LogCategory.Show,
                "Ad creative show error was called with mismatching creative",
                exception,
                *(adUnit?.asPairs() ?: emptyArray()),
                CreativeKeys to type.name,
                AdStateKeys to buildAdState()
            )
        }

        val isCreativeShown = shownCreatives.contains(type)
        // Walks the exception and its causes until a null cause; each any walks the chain again.
        val causes = generateSequence<Throwable>(exception) { it.cause }
        // Warning level applies when any cause is a listed expected or shutdown type, or is marked
        // not reportable.
        val isExpected = causes.any { cause -> expectedErrorTypes.any { it.isInstance(cause) } } ||
            causes.any { cause -> shutdownErrorTypes.any { it.isInstance(cause) } } ||
            causes.any {
                (it is ReportableException && it.isReportable == false) ||
                    (it is ReportableError && it.isReportable == false)
            }

        when {
            // known error types are only logged as warnings
            isExpected -> WaveLogger.warn(
                LogCategory.Show,
                "Ad creative show error",
                exception,
                *(adUnit?.asPairs() ?: emptyArray()),
                CreativeKeys to type.name,
                CreativeFlagKeys to isCreativeShown,
                AdStateKeys to buildAdState()
            )

            else -> WaveLogger.error(
                LogCategory.Show,
                "Ad creative show error",
                exception,
                *(adUnit?.asPairs() ?: emptyArray()),
                CreativeKeys to type.name,
                CreativeFlagKeys to isCreativeShown,
                AdStateKeys to buildAdState()
            )
        }

        // Errors for a creative that was never shown go to AdFlowOrchestrator.show; errors for
        // shown creatives are only logged.
        if (!isCreativeShown) {
            adUnit?.let { adData ->
                val state = buildAdState()
                MainThreadPoster.post {
                    AdFlowOrchestrator.show(state, this, adData, type, exception)
                }
            }
        }
    }

    fun onVideoEvent(event: VideoEvent, position: Long) {
        WaveLogger.trace(LogCategory.Video, "Video playback event was triggered",
            *(adUnit?.asPairs() ?: emptyArray()),
            EventState.instance to event
        )
        // Recorded even after the video ended, so snapshots keep the latest position.
        lastVideoPosition = position
        hasVideoStarted = true
        if (videoEnded) return
        // Runs onCreativeShown first, so CREATIVE_SHOW is posted before VIDEO_START.
        if (event == VideoEvent.START) onCreativeShown()
        if (event == VideoEvent.COMPLETE){
            videoEnded = true
            // The reward and the immediate close check run before VIDEO_COMPLETE is tracked below.
            grantRewardIfEligible()
            closeAfterDelay(0L)
        }
        val adEventType = when (event) {
            VideoEvent.START -> AdEventType.VIDEO_START
            VideoEvent.FIRST_QUARTILE -> AdEventType.VIDEO_FIRST_QUARTILE
            VideoEvent.HALF -> AdEventType.VIDEO_HALF
            VideoEvent.THIRD_QUARTILE -> AdEventType.VIDEO_THIRD_QUARTILE
            VideoEvent.COMPLETE -> AdEventType.VIDEO_COMPLETE
        }
        trackEvent(adEventType)
    }

    /**
     * Does nothing without an adUnit. State and creative are captured now, not when the posted
     * task runs.
     */
    fun trackEvent(eventType: AdEventType) {
        adUnit?.let {
            val state = buildAdState()
            val creative = currentCreative.type
            MainThreadPoster.post {
                eventTracker.dispatchEvent(
                    it,
                    eventType,
                    creative,
                    state
                )
            }
        }
    }

    /**
     * Same path as trackEvent, with the type taken from the InteractionEvent.
     */
    fun dispatchEvent(event: InteractionEvent) {
        adUnit?.let {
            val state = buildAdState()
            val creative = currentCreative.type
            MainThreadPoster.post {
                eventTracker.dispatchEvent(
                    it,
                    event.eventType,
                    creative,
                    state
                )
            }
        }
    }

    fun setCurrentCreative(creative: CreativeViewState) {
        this.currentCreative = creative

        adUnit?.let { unit ->
            when (creative) {
                is CompanionViewState, is InstallPromptState -> {
                    // Switching to a companion or install prompt runs the close check immediately.
                    closeAfterDelay(0L)
                }
                is MainViewState -> {
                    if (unit.isRewardable) {
                        // Delay comes from config detailMillis if set, else 30000 for MainPageInfo
                        // units. Otherwise it is null and no reward timer starts.
                        val rewardTime = unit.config?.configItem?.detail?.delayMillis ?: (unit as? MainPageInfo)?.let {
                            30000L // default reward delay for main page ads
                        }
                        rewardTime?.let {
                            scheduler.scheduleDelayedCallback(it, ScheduleMode.DELAYED) { grantRewardIfEligible() }
                        }
                    }

                    val isPlayable = isPlayable()
                    // Auto-close is armed only when the ad is not playable and skipping is
                    // blocked. The delay is config delayMillis, or 10000 for non-rewardable units.
                    // A rewardable unit without a configured delay gets no timer.
                    if (!isPlayable && !skipAllowedLazy.value) {
                        val delayMillis = unit.config?.configItem?.detail?.delayMillis
                            ?: if (!unit.isRewardable) 10000L else null

                        delayMillis?.let { closeAfterDelay(it) }
                    }
                }
                else -> Unit
            }
        }
    }
}
