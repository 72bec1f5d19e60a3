/*
 * Shows a full-screen ad and ties its screen and lifecycle to a shared AdShowViewModel. initialize
 * inflates the binding, reads the ad id and view type from the intent, and builds the presenter
 * content. It then wires click handlers, LiveData observers and inset handlers, and returns false
 * if any step throws. The lifecycle hooks turn stop/start and pause/resume into view-model events
 * and halt or restart the view model's scheduler and VAST video playback.
 * viewModel.userInteractionEvent acts as a single-slot marker for the current interruption, and
 * only the matching return path clears it and tracks RESUME.
 */
package io.privonor.wave.dsp.domain.fullscreen.show.ui

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.PopupWindow
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.safedk.android.utils.Logger
import io.privonor.wave.AdViewType
import io.privonor.wave.AdContentInitializer
import io.privonor.wave.AdEventType
import io.privonor.wave.AdPresenterBase
import io.privonor.wave.AdShowViewModel
import io.privonor.wave.AdStateObserver
import io.privonor.wave.AdViewBinding
import io.privonor.wave.BannerInsetsHandler
import io.privonor.wave.BaseActivity
import io.privonor.wave.BottomSheetSlideListener
import io.privonor.wave.BottomSheetStateListener
import io.privonor.wave.ClearAdStateTask
import io.privonor.wave.ClosedObserver
import io.privonor.wave.CutoutInsetsHandler
import io.privonor.wave.DismissButtonLayoutListener
import io.privonor.wave.ErrorObserver
import io.privonor.wave.FooterInsetsListener
import io.privonor.wave.HeaderInsetsListener
import io.privonor.wave.InjectionException
import io.privonor.wave.LogCategory
import io.privonor.wave.LiveDataObserver
import io.privonor.wave.MainViewState
import io.privonor.wave.PlayerState
import io.privonor.wave.ScreenPoint
import io.privonor.wave.PopupStateListener
import io.privonor.wave.PopupUpdate
import io.privonor.wave.ReportAdDestroyTask
import io.privonor.wave.ReporterHolder
import io.privonor.wave.TaskExecutor
import io.privonor.wave.UrlKeys
import io.privonor.wave.UrlLaunchObserver
import io.privonor.wave.UrlLauncher
import io.privonor.wave.UserInteractionEvent
import io.privonor.wave.VideoAdPresenter
import io.privonor.wave.ViewLayoutUtils
import io.privonor.wave.ViewModelInitializer
import io.privonor.wave.WaveLogger
import io.privonor.wave.ui.info.PrivonorInfoActivity

class WaveAdViewActivity : BaseActivity() {

    /**
     * Filled from the "adId" extra. initialize sets it to "" when creation fails first, and
     * onCleanup uses that empty value to skip teardown reporting.
     */
    lateinit var adId: String

    /**
     * Parsed with AdViewType.valueOf, so an unknown name throws IllegalArgumentException, which
     * initialize's catch handles like a missing extra.
     */
    lateinit var viewType: AdViewType

    lateinit var binding: AdViewBinding

    /**
     * Built lazily on first access. The first access is in initialize or a later callback, so the
     * activity already exists when the initializer runs.
     */
    internal val viewModel: AdShowViewModel by lazy(ViewModelInitializer(this))

    /**
     * Resolved on the adContent.initialize() call in initialize, after the binding and intent
     * extras are set.
     */
    internal val adContent: AdPresenterBase by lazy(AdContentInitializer(this))

    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the activity reaches STARTED. Results from pages opened by launchUrl come
     * back through adOverlayClosed.
     */
    private val chromeCustomTabsLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result -> adOverlayClosed(result) }

    /**
     * While this popup is showing, onResumed and onPaused leave the scheduler and video alone.
     * onCleanup dismisses it and drops the reference.
     */
    var popupWindow: PopupWindow? = null

    /**
     * Set only by a stop that is not a finish, so onStarted skips foreground tracking on the very
     * first start.
     */
    private var wasStopped: Boolean = false

    /**
     * Left empty so the system back key cannot close the ad.
     */
    override fun onBackPressed() {}

    /**
     * The header and footer get listeners that hold this activity, while the other three views
     * share the single CutoutInsetsHandler object.
     */
    private fun bindListeners() {
        binding.run {
            ViewLayoutUtils.setCutoutInsetsListener(header, HeaderInsetsListener(this@WaveAdViewActivity))
            ViewLayoutUtils.setCutoutInsetsListener(footer, FooterInsetsListener(this@WaveAdViewActivity))
            ViewLayoutUtils.setCutoutInsetsListener(progressBar, CutoutInsetsHandler)
            ViewLayoutUtils.setCutoutInsetsListener(adOverlay.infoButton, CutoutInsetsHandler)
            ViewLayoutUtils.setCutoutInsetsListener(adOverlay.topBar, CutoutInsetsHandler)
        }
    }

    /**
     * Acts only when the active interruption is PRODUCT_OVERLAY, set by launchUrl. Clearing it
     * lets a later interruption register, and a BACKGROUND or null marker is left untouched.
     */
    private fun adOverlayClosed(result: ActivityResult) {
        viewModel.apply {
            if(userInteractionEvent == UserInteractionEvent.PRODUCT_OVERLAY) {
                userInteractionEvent = null
                viewModel.trackEvent(AdEventType.RESUME)
            }
        }
    }

    /**
     * Each observer is bound to this activity's lifecycle, so LiveData delivers values only while
     * it is started and removes the observers on destroy.
     */
    private fun observeViewModel() = viewModel.run {
        adState.observe(this@WaveAdViewActivity, LiveDataObserver(AdStateObserver(this@WaveAdViewActivity)))
        urlLaunch.observe(this@WaveAdViewActivity,LiveDataObserver(UrlLaunchObserver(this@WaveAdViewActivity)))
        errorEvent.observe(this@WaveAdViewActivity,LiveDataObserver(ErrorObserver(this@WaveAdViewActivity)))
        closed.observe(this@WaveAdViewActivity,LiveDataObserver(ClosedObserver(this@WaveAdViewActivity)))
        rewardEvent.observe(this@WaveAdViewActivity,LiveDataObserver(PopupStateListener(this@WaveAdViewActivity)))
    }

    /**
     * The toggle button, the sheet handle and the overlay info button all lead to openBottomSheet,
     * which flips the sheet between shown and hidden.
     */
    private fun setupClickListeners() {
        binding.apply {
            bottomSheet.disableTapToClose()
            sheetContent.apply {
                toggleButton.setOnClickListener { onBottomSheetButtonClicked(it) }
                sheetHeader.handle.setOnClickListener { onBottomSheetLinkClicked(it) }
            }
            bottomSheet.setOnShowListener(BottomSheetStateListener(this@WaveAdViewActivity))
            bottomSheet.setOnHideListener(BottomSheetSlideListener(this@WaveAdViewActivity))
            sheetContent.licenseLink.setOnClickListener { openLicensePage(it) }
            sheetContent.privacyLink.setOnClickListener { openPrivacyPolicy(it) }
            adOverlay.infoButton.apply {
                setOnClickListener { onBottomSheetClicked(it) }
            }
        }
    }

    /**
     * Opens the in-app info screen, passing the page address in the "EXTRA_URL" extra. The log
     * gets the ad unit's pairs, or no pairs when adUnit is null.
     */
    private fun openLicensePage(view: View) {
        val adEventHolder = viewModel.adUnit?.asPairs()
        WaveLogger.tr(LogCategory.LicencePage, "Opening license page", *(adEventHolder ?: emptyArray()))
        startActivityLogged(
            this,
            Intent(
                this,
                PrivonorInfoActivity::class.java
            ).apply {
                putExtra(
                    "EXTRA_URL",
                    "https://legal.example/sdk/android-library-licenses.html"
                )
            })
    }

    /**
     * Same flow as openLicensePage, with the privacy page address in "EXTRA_URL".
     */
    private fun openPrivacyPolicy(view: View) {
        val adEventHolder = viewModel.adUnit?.asPairs()
        WaveLogger.tr(LogCategory.LicencePage, "Opening privacy policy page", *(adEventHolder ?: emptyArray()))
        startActivityLogged(
            this,
            Intent(
                this,
                PrivonorInfoActivity::class.java
            ).apply {
                putExtra(
                    "EXTRA_URL",
                    "https://legal.example/programmatic/data-privacy-latest.html"
                )
            })
    }

    /**
     * Works as a toggle. If the sheet is shown it is hidden and the method returns without
     * logging, otherwise it logs and shows the sheet.
     */
    private fun openBottomSheet() {
        binding.apply {
            if (bottomSheet.isSheetShown()) {
                bottomSheet.hide()
                return
            }
            WaveLogger.tr(
                LogCategory.BottomSheet,
                "Opening ad bottom sheet",
                *(viewModel.adUnit?.asPairs() ?: emptyArray()),
            )
            bottomSheet.show()
        }
    }

    /**
     * Each button that is not laid out yet, or has a layout pending, gets a layout listener that
     * handles it later. A laid-out visible button has its screen position written to the shared
     * viewModel.sessionState. If both are visible, the close button is second in the list, so its
     * point wins. For example, a location of [1000, 40] becomes ScreenPoint(1000f, 40f).
     */
    private fun trackDismissButtonPositions() {
        listOf(
            binding.skipButton,
            binding.closeButton
        ).forEach { dismissButton ->
            if (
                !ViewCompat.isLaidOut(dismissButton) || dismissButton.isLayoutRequested
            ) {
                dismissButton.addOnLayoutChangeListener(DismissButtonLayoutListener(this@WaveAdViewActivity))
            } else if (dismissButton.visibility == View.VISIBLE) {
                val location = IntArray(2)
                dismissButton.getLocationOnScreen(location)
                viewModel.sessionState = ScreenPoint(location[0].toFloat(), location[1].toFloat())
            }
        }
    }

    /**
     * Order matters here. readIntentExtras runs before setContentView, so missing extras fail
     * before anything is shown. adContent is set up before the listeners and observers that act on
     * it. Any exception makes the method return false.
     */
    override fun initialize(): Boolean {
        try {
            binding = AdViewBinding.inflate(layoutInflater)
            readIntentExtras()
            setContentView(binding.root)
            // Hide the system bars for full-screen display
            val window = window
            // A failure to hide the system bars is reported but does not abort creation.
            try {
                WindowInsetsControllerCompat(window, window.decorView)
                    .hide(WindowInsetsCompat.Type.systemBars())
            } catch (e: Exception) {
                ReporterHolder.report(e, emptyList<Any>())
            }
            adContent.initialize()
            setupClickListeners()
            observeViewModel()
            trackDismissButtonPositions()
            bindListeners()
            ViewLayoutUtils.setCutoutInsetsListener(binding.adOverlay.root, BannerInsetsHandler)
            return true
        } catch (ex: Exception) {
            WaveLogger.w(
                LogCategory.Show,
                "Ad Activity creation failed",
                ex,
            )
            // adId is still uninitialized if inflate or readIntentExtras threw. Setting "" keeps
            // onCleanup from throwing on access and sends it to its short log branch.
            if (!this::adId.isInitialized) {
                adId = ""
            }
            return false
        }
    }

    /**
     * Both extras are required. A missing type extra gives null, and either null raises
     * InjectionException with code 2.
     */
    private fun readIntentExtras() {
        val adId: String? = intent.getStringExtra("adId")
        val adViewType: AdViewType? = intent.getStringExtra("adViewType")
            ?.let { AdViewType.valueOf(it) }
        if (adId == null || adViewType == null) {
            throw InjectionException(
                2,
                "Missing ad info in Activity creation: $adId"
            )
        }
        // Both fields are assigned only after both checks pass, so a failure leaves both
        // untouched.
        this.adId = adId
        this.viewType = adViewType
    }

    /**
     * Acts only for a VAST ad whose current creative is MainViewState and whose content is a
     * VideoAdPresenter with a player. The paused flag and the listener calls with true happen in
     * every player state. The position is saved and the view paused only outside IDLE, COMPLETION
     * and ERROR.
     */
    internal fun pauseVastPlayback() {
        if (viewModel.currentCreative is MainViewState) {
            when (viewType) {
                AdViewType.VAST -> {
                    (adContent as? VideoAdPresenter)?.videoPlayer?.run {
                        paused = true
                        pauseStateListeners.forEach { it(true) }
                        if (state != PlayerState.IDLE
                            && state != PlayerState.COMPLETION
                            && state != PlayerState.ERROR
                        ) {
                            videoPlayer.seekPosition = videoPlayer.videoView.currentPosition
                            videoPlayer.videoView.pause()
                        }
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * The paused check makes repeated resumes a no-op, so listeners hear false once per pause. The
     * view restarts only when the player state is PLAYING.
     */
    internal fun resumeVastPlayback() {
        if (viewModel.currentCreative is MainViewState) {
            when (viewType) {
                AdViewType.VAST -> {
                    (adContent as? VideoAdPresenter)?.videoPlayer?.run {
                        if (paused) {
                            paused = false
                            pauseStateListeners.forEach { it(false) }
                            if (state == PlayerState.PLAYING) {
                                videoPlayer.videoView.start()
                            }
                        }
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Runs only after a stop recorded by onStopped. It always tracks FOREGROUND, and tracks RESUME
     * only when the stop itself set the BACKGROUND marker.
     */
    override fun onStarted() {
        if (wasStopped) {
            wasStopped = false
            viewModel.run {
                if (isUrlLaunched) {
                    // Hide the popup if it is still visible after a URL launch
                    if (mutableRewardEvent.value?.visible == true) {
                        // postValue hands the hidden state to observers on the main thread later,
                        // not right away.
                        mutableRewardEvent.postValue(
                            PopupUpdate(
                                visible = false,
                                backgroundColor = "#abcd123",
                                textColor = "#ffffff",
                                text = "Get",
                                anchor = ScreenPoint(0F, 0F)
                            )
                        )
                    }
                }
                // Reset on every return so the popup check applies only to the first start after a
                // URL launch.
                isUrlLaunched = false
                trackEvent(AdEventType.FOREGROUND)
                if (userInteractionEvent == UserInteractionEvent.BACKGROUND) {
                    userInteractionEvent = null
                    trackEvent(AdEventType.RESUME)
                }
            }
        }
    }

    /**
     * Finishing stops are skipped so closing the ad does not report a background. The marker is
     * set only when none is active. If a product overlay is open, the marker stays
     * PRODUCT_OVERLAY, and adOverlayClosed rather than onStarted tracks the resume.
     */
    override fun onStopped() {
        if (!isFinishing) {
            wasStopped = true
            viewModel.run {
                trackEvent(AdEventType.BACKGROUND)
                if (userInteractionEvent == null) {
                    userInteractionEvent = UserInteractionEvent.BACKGROUND
                    dispatchEvent(UserInteractionEvent.BACKGROUND)
                }
            }
        }
    }

    /**
     * Skipped while the bottom sheet or popup is showing, so those keep the ad paused. The
     * scheduler restarts only if onPaused stopped it.
     */
    override fun onResumed() {
        WaveLogger.tr(LogCategory.Show, "Ad Activity resumed", *(viewModel.adUnit?.asPairs() ?: emptyArray()))
        if (!binding.bottomSheet.isSheetShown() && popupWindow?.isShowing != true) {
            viewModel.scheduler.apply {
                if (paused) {
                    paused = false
                    startTicking()
                }
            }
            resumeVastPlayback()
        }
    }

    /**
     * Mirrors onResumed. It removes the pending tick, shuts the executor down immediately and
     * clears running, but only if the scheduler was not already paused.
     */
    override fun onPaused() {
        WaveLogger.tr(LogCategory.Show, "Ad Activity paused", *(viewModel.adUnit?.asPairs() ?: emptyArray()))
        if (!binding.bottomSheet.isSheetShown() && popupWindow?.isShowing != true) {
            viewModel.scheduler.apply {
                if (!paused) {
                    paused = true
                    if (running) {
                        handler.removeCallbacks(tickTask)
                        executor.shutdownNow()
                        running = false
                    }
                }
            }
            pauseVastPlayback()
        }
    }

    /**
     * An empty adId means initialize failed, so no scheduler teardown, state clearing or events
     * are sent. The popup and bottom-sheet listeners are still released in both cases.
     */
    override fun onCleanup() {
        if (adId.isNotEmpty()) {
            WaveLogger.tr(LogCategory.AdState, "Ad Activity destroyed", *(viewModel.adUnit?.asPairs() ?: emptyArray()))
            viewModel.scheduler.apply {
                pendingTasks.clear()
                handler.removeCallbacks(tickTask)
                executor.shutdownNow()
                running = false
            }
            viewModel.apply {
                TaskExecutor.run(ClearAdStateTask(this))
                // A destroy report is sent only when no creative was ever shown and an ad unit
                // exists.
                if (shownCreatives.isEmpty()) {
                    adUnit?.let {
                        TaskExecutor.run(
                            ReportAdDestroyTask(this, it, buildAdState(null, null))
                        )
                    }
                }
                trackEvent(AdEventType.DESTROY)
            }
        } else {
            WaveLogger.tr(LogCategory.AdState, "Ad Activity destroyed")
        }
        // binding stays uninitialized when inflate threw, and reading it would throw.
        if (this::binding.isInitialized) {
            binding.bottomSheet.clearListeners()
        }
        popupWindow?.dismiss()
        popupWindow = null
    }

    private fun onBottomSheetButtonClicked(view: View) {
        openBottomSheet()
    }

    private fun onBottomSheetClicked(view: View){
        openBottomSheet()
    }

    private fun onBottomSheetLinkClicked(view:View) {
        openBottomSheet()
    }

    /**
     * Inline launches register PRODUCT_OVERLAY only when no other interruption is active, so an
     * earlier BACKGROUND marker is kept. Any failure clears isUrlLaunched, so onStarted does not
     * treat the next start as a return from a URL.
     */
    fun launchUrl(url: String, forceExternalBrowser: Boolean) {
        viewModel.apply {
            if (!forceExternalBrowser) {
                UrlLauncher.openUrlForResult(this@WaveAdViewActivity, url, chromeCustomTabsLauncher)
                    .onSuccess {
                        if(userInteractionEvent == null){
                            userInteractionEvent = UserInteractionEvent.PRODUCT_OVERLAY
                            dispatchEvent(UserInteractionEvent.PRODUCT_OVERLAY)
                        }
                }.onFailure {
                        e -> isUrlLaunched = false
                    WaveLogger.w(
                        LogCategory.Show,
                        "Unable to launch url inline",
                        e,
                        *(adUnit?.asPairs() ?: emptyArray()),
                        UrlKeys to url
                    )
                }
            } else {
                // An external launch sets no interruption marker. The return is tracked only
                // through onStopped and onStarted.
                UrlLauncher.openUrl(this@WaveAdViewActivity, url).onFailure { e ->
                    isUrlLaunched = false
                    WaveLogger.w(
                        LogCategory.Show,
                        "Unable to launch url",
                        e,
                        *(adUnit?.asPairs() ?: emptyArray()),
                        UrlKeys to url
                    )
                }
            }
        }
    }

    /**
     * Writes the log line before the null check, so a null intent is still logged but nothing is
     * started.
     */
    companion object {
        // Starts the activity, logging the call for SafeDK
        @JvmStatic
        fun startActivityLogged(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }
}
