package io.privonor.wave

import android.graphics.Color
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import androidx.core.view.isVisible

/**
 * Shows a VAST ad: its media file plays in the ad container on the framework video player, whose
 * start, quartile and end marks go to the view model; the close button comes up after the main
 * creative's delay (30 s for a rewarded ad, 10 s otherwise) with a count-down. When the video ends,
 * fails or is closed, the ad moves on to its next creative: its HTML companion (end card) if it has
 * one, else the ad closes.
 */
internal class VideoAdPresenter(
   presenter: AdShowViewModel,
   views: AdViewBinding,
   @JvmField val omidSessionManager: OmidSessionManager,
) : AdPresenterBase(presenter, views), View.OnTouchListener {
   var videoPlayer: PlayerController? = null

   /** Records where the ad (video or HTML companion) was touched and how long the press lasted; never consumes it. */
   override fun onTouch(v: View?, event: MotionEvent?): Boolean {
      val e = event ?: return false
      presenter.clickState.position = ScreenPoint(e.rawX, e.rawY)
      when (e.actionMasked) {
         MotionEvent.ACTION_DOWN -> presenter.clickState.apply { downTime = e.eventTime; duration = null }
         MotionEvent.ACTION_UP -> presenter.clickState.apply {
            duration = downTime?.let { (e.eventTime - it).coerceAtLeast(0L) }
            downTime = null
         }
         MotionEvent.ACTION_CANCEL -> presenter.clickState.apply { downTime = null; duration = null }
      }
      return false
   }

   override fun setupViews() {
      hideViews()
      presenter.setCurrentCreative(MainViewState.INSTANCE)
      val url = (presenter.adUnit as? AdConfig)?.vast?.media?.resource?.resourceUrl
      if (url == null) {
         presenter.reportShowError(AdEventType.MAIN, MediaNotReady.INSTANCE)
         return
      }
      val settings = PlayerSettings()
      settings.touchListeners.add(this)
      settings.clickListeners.add({ presenter.handleClick() })
      settings.stateListeners.add({ state: PlayerState ->
         if (state == PlayerState.ERROR) presenter.reportShowError(AdEventType.MAIN, ShowException("Video playback failed"))
      })
      val player = PlayerController(
         PlayerType.VideoView, views.root.context, views.adContainer, settings, null, null, true,
         VideoMarks(this), false, ResizeMode.FIT, Color.BLACK, false, true, 0, 1.0, false, null,
      )
      videoPlayer = player
      player.videoPlayer.mediaSource = Uri.parse(url)
      player.videoPlayer.videoView.setVideoURI(player.videoPlayer.mediaSource)
      val ad = presenter.adUnit
      val isRewardable = ad?.isRewardable == true
      val delay = ad?.config?.configItem?.detail?.delayMillis ?: if (isRewardable) 30000L else 10000L
      startAnimation(
         CloseTrigger.CLOSE,
         if (isRewardable) CloseAction.REWARD_CLOSE else CloseAction.CLOSE,
         delay,
         false,
         if (isRewardable) ButtonTimer.REWARD_CIRCLE else ButtonTimer.CIRCLE,
      )
   }

   /** The ad's HTML companion (end card) page, if it has one. */
   private val companionPage: AdContainer?
      get() = (presenter.adUnit as? AdConfig)?.vast?.companions?.firstNotNullOfOrNull { it.page }

   /** After the video comes its HTML companion when the ad has one; after that, nothing ([DefaultCreative]). */
   override fun prepareAd(adCreative: CreativeViewState): CreativeViewState =
      if (adCreative is MainViewState && companionPage != null) CompanionViewState.instance else DefaultCreative.instance

   override fun bindAd(adCreative: CreativeViewState) {
      release()
      val ad = presenter.adUnit as? AdConfig
      val page = companionPage
      if (adCreative !is CompanionViewState || ad == null || page == null) {
         page?.destroy()
         presenter.closeAd()
         return
      }
      // The companion's page loads into the HTML container; its MRAID calls reach the ad through MraidEventHandler.
      presenter.currentCreative = CompanionViewState.instance
      views.webContainer.isVisible = true
      page.container = views.webContainer
      if (page.state == Idle.INSTANCE) {
         page.state = LoadingState.instance
         MainThreadPoster.post(LoadMainPageTask(page))
      }
      page.show(views.webContainer, MraidEventHandler(this, ad))
   }

   override fun release() {
      videoPlayer?.release()
      videoPlayer = null
      views.adContainer.isVisible = false
   }

   /** The video's marks, reported at the player's current position; at its end the ad moves on. */
   private class VideoMarks(private val host: VideoAdPresenter) : PlayerCallbacks {
      private fun report(event: VideoEvent) {
         val position = host.videoPlayer?.videoPlayer?.videoView?.currentPosition?.toLong() ?: 0L
         host.presenter.onVideoEvent(event, position)
      }

      override fun onStart() = report(VideoEvent.START)
      override fun onFirstQuartile() = report(VideoEvent.FIRST_QUARTILE)
      override fun onMidpoint() = report(VideoEvent.HALF)
      override fun onThirdQuartile() = report(VideoEvent.THIRD_QUARTILE)
      override fun onComplete() {
         report(VideoEvent.COMPLETE)
         host.finish(host.prepareAd(host.presenter.currentCreative))
      }
   }
}
