/*
 * Shows, positions and hides the popup button of the full-screen ad activity in response to popup
 * state updates. A visible state builds the popup window once, stores it on the activity and
 * places it above the anchor point. It then pauses the view model's scheduler and the video
 * playback, and dismissing the window undoes both through onPopupDismiss. A hidden state dismisses
 * the window and drops it, so the next visible state builds a new one.
 */
package io.privonor.wave

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import io.privonor.wave.databinding.PrivonorAdsVideoPopupLayoutBinding
import io.privonor.wave.dsp.domain.fullscreen.show.ui.WaveAdViewActivity

internal class PopupStateListener(private val activity: WaveAdViewActivity) :
    Function1<PopupUpdate, Unit> {
        override fun invoke(state: PopupUpdate) {
            handlePopupState(state)
        }

        private fun handlePopupState(state: PopupUpdate) {
            if (state.visible) {
                // An existing window is dismissed and reshown at the new anchor rather than
                // rebuilt, so its colors and text stay as first set.
                activity.popupWindow?.dismiss()
                if (activity.popupWindow == null) {
                    val popUpView =
                        LayoutInflater.from(activity)
                            .inflate(R.layout.privonor_ads_video_popup_layout, null)
                    val allViews = PrivonorAdsVideoPopupLayoutBinding.bind(popUpView)
                    val container: LinearLayout = allViews.root
                    val icon: ImageView = allViews.videoClickButtonArrow
                    val text: TextView = allViews.videoClickButtonText
                    // A color string that fails to parse falls back to the resource colors.
                    val backgroundColor = runCatching { Color.parseColor(state.backgroundColor) }
                        .getOrElse { activity.getColor(R.color.privonor_ads_color) }
                    val textColor = runCatching { Color.parseColor(state.textColor) }
                        .getOrElse { activity.getColor(R.color.privonor_ads_white) }
                    // Both filters tint with SRC_IN; the blend-mode form needs API 29, and older
                    // versions use the Porter-Duff form.
                    val filter = if (Build.VERSION.SDK_INT >= 29) {
                        BlendModeColorFilter(backgroundColor, BlendMode.SRC_IN)
                    } else {
                        PorterDuffColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN)
                    }
                    // mutate gives this background its own drawable state, so the tint does not
                    // spread to other views that share the same drawable.
                    container.background.mutate().colorFilter = filter
                    text.setTextColor(textColor)
                    icon.setColorFilter(textColor)
                    text.text = state.text
                    container.setOnClickListener { onPopupButtonClick(activity, it) }
                    // The true argument makes the window focusable.
                    val popup = PopupWindow(container, WRAP_CONTENT, WRAP_CONTENT, true)
                    popup.animationStyle = R.style.PrivonorAdsPopupAnimation
                    popup.setOnDismissListener { onPopupDismiss(activity) }
                    activity.popupWindow = popup
                }
                activity.popupWindow?.also { popup ->
                    activity.binding.container.also { anchor ->
                        val xPos = state.anchor.x.toInt()
                        val yPos = state.anchor.y.toInt()
                        val margin = (4 * activity.resources.displayMetrics.density).toInt()
                        val v = popup.contentView
                        // Measuring with unspecified specs gives the content's natural size before
                        // it is shown. The popup is then centered on the anchor x and placed its
                        // height plus 4 dp above the anchor y. For anchor (500, 800), content of
                        // 200 by 60 and density 2.75, the margin is 11 and the popup goes to (400,
                        // 729).
                        v.measure(
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                        )
                        popup.showAtLocation(
                            anchor,
                            Gravity.NO_GRAVITY,
                            xPos - v.measuredWidth / 2,
                            yPos - v.measuredHeight - margin
                        )
                    }
                }
                activity.viewModel.also {
                    // The popup interaction is recorded and dispatched only when no interaction is
                    // recorded yet.
                    if (it.userInteractionEvent == null) {
                        it.userInteractionEvent = UserInteractionEvent.POPUP_BUTTON
                        it.dispatchEvent(UserInteractionEvent.POPUP_BUTTON)
                    }
                    val timer = it.scheduler
                    if (!timer.paused) {
                        timer.paused = true
                        // A running timer has its pending tick removed and its executor shut down;
                        // onPopupDismiss restarts it with startTicking().
                        if (timer.running) {
                            timer.handler.removeCallbacks(timer.tickTask)
                            timer.executor.shutdownNow()
                            timer.running = false
                        }
                    }
                    activity.pauseVastPlayback()
                }
            } else {
                activity.popupWindow?.dismiss()
                activity.popupWindow = null
            }
        }

    companion object {
        private fun onPopupButtonClick(activity: WaveAdViewActivity, view: View) {
            activity.viewModel.also {
                it.handleClick(AdButtonType.POPUP_BUTTON)
            }
        }

        private fun onPopupDismiss(activity: WaveAdViewActivity) {
            activity.viewModel.also {
                // RESUME is tracked only when the recorded interaction is the popup one, so each
                // dispatched popup event pairs with one resume.
                if (it.userInteractionEvent == UserInteractionEvent.POPUP_BUTTON) {
                    it.userInteractionEvent = null
                    it.trackEvent(AdEventType.RESUME)
                }
                val timer = it.scheduler
                // The scheduler restarts only if it was paused, which matches the pause in
                // handlePopupState.
                if (timer.paused) {
                    timer.paused = false
                    timer.startTicking()
                }
                activity.resumeVastPlayback()
            }
        }
    }
}
