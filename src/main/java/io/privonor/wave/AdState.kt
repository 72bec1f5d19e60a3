package io.privonor.wave

/**
 * Immutable snapshot of an ad's on-screen state; unknown values stay null, but videoPlaybackState
 * defaults to an empty state instead of null.
 */
data class AdState(
  // whether the ad is served in portrait mode
  val adServedPortrait: Boolean? = null,
  val deviceSize: Size? = null,
  // latest touch point
  val lastTouchPoint: ScreenPoint? = null,
  // location of the close button on screen
  val closeButtonLocationOnScreen: ScreenPoint? = null,
  // video playback state
  val videoPlaybackState: VideoPlaybackState = VideoPlaybackState(),
  // latest click state
  val clickState: ClickState? = null,
  // has install prompt or not
  val hasInstallPrompt: Boolean? = null,
  // has companion or not
  val hasCompanion: Boolean? = null,
  // creative type
  val creative: AdEventType? = null,
) {
  /**
   * Written out by hand with the label "State", so the printed text does not match the class name.
   */
  override fun toString(): String =
    "State(adServedPortrait=" + adServedPortrait + ", deviceSize=" + deviceSize + ", lastTouchPoint=" + lastTouchPoint +
      ", closeButtonLocationOnScreen=" + closeButtonLocationOnScreen + ", videoPlaybackState=" + videoPlaybackState +
      ", clickState=" + clickState + ", hasInstallPrompt=" + hasInstallPrompt + ", hasCompanion=" + hasCompanion +
      ", creative=" + creative + ")"
}
