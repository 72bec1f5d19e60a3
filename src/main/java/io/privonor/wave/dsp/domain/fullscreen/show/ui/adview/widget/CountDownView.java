/*
 * Shows an ad countdown in one of two layouts: a circle container with a progress bar, or a reward
 * container with a text label and an optional circular bar. setTimer() records the mode, switches
 * the visible containers and, for circular modes, rotates the bar. The static updateProgress()
 * reads that same recorded mode to decide which bar or text to update. The mode defaults to
 * CIRCLE, so setTimer() should come before the first update if the container visibility is to
 * match.
 */
package io.privonor.wave.dsp.domain.fullscreen.show.ui.adview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;

import io.privonor.wave.ButtonTimer;
import io.privonor.wave.CountDownBinding;
import io.privonor.wave.R;

public final class CountDownView extends FrameLayout {
    private final CountDownBinding binding;
    /**
     * Shared by setTimer() and updateProgress(). It starts as CIRCLE in every constructor.
     */
    private ButtonTimer buttonTimer;
    public CountDownView(final Context context) {
        super(context);
        this.buttonTimer = ButtonTimer.CIRCLE;
        final LayoutInflater from = LayoutInflater.from(this.getContext());
        this.binding = CountDownBinding.inflate(from, this);
    }
    public CountDownView(final Context context, final AttributeSet set) {
        super(context, set);
        this.buttonTimer = ButtonTimer.CIRCLE;
        final LayoutInflater from = LayoutInflater.from(this.getContext());
        this.binding = CountDownBinding.inflate(from, this);
    }
    public CountDownView(final Context context, final AttributeSet set, final int defStyleAttr) {
        super(context, set, defStyleAttr);
        this.buttonTimer = ButtonTimer.CIRCLE;
        final LayoutInflater from = LayoutInflater.from(this.getContext());
        this.binding = CountDownBinding.inflate(from, this);
    }
    public final void setTimer(final ButtonTimer btn) {
        this.buttonTimer = btn;
        switch (btn) {
            case CIRCLE: {
                this.binding.circleCountdownContainer.setVisibility(VISIBLE);
                this.binding.rewardCountdownContainer.setVisibility(GONE);
                // Rotates the bar a quarter turn counterclockwise about its own center (both
                // pivots are relative to self at 0.5). fillAfter keeps that rotation once the
                // zero-length animation ends.
                final Animation animation = new RotateAnimation(0.0f, -90.0f, 1, 0.5f, 1, 0.5f);
                animation.setFillAfter(true);
                this.binding.circleViewProgressBar.startAnimation(animation);
                return;
            }
            // Both circular text modes share one layout. Only the string picked later in
            // updateProgress() tells them apart.
            case REWARD_CIRCLE:
            case SKIP_CIRCLE: {
                this.binding.circleCountdownContainer.setVisibility(GONE);
                this.binding.rewardCountdownContainer.setVisibility(VISIBLE);
                this.binding.rewardCircleViewProgressBar.setVisibility(VISIBLE);
                final Animation animation = new RotateAnimation(0.0f, -90.0f, 1, 0.5f, 1, 0.5f);
                animation.setFillAfter(true);
                this.binding.rewardCircleViewProgressBar.startAnimation(animation);
                return;
            }
            // The text-only modes reuse the reward container but hide its circular bar.
            case REWARD:
            case SKIP: {
                this.binding.circleCountdownContainer.setVisibility(GONE);
                this.binding.rewardCountdownContainer.setVisibility(VISIBLE);
                this.binding.rewardCircleViewProgressBar.setVisibility(GONE);
                return;
            }
            default: {}
        }
    }
    /**
     * progress and max are counted in thousandths of the displayed unit. The label shows (max -
     * progress) / 1000 + 1. For max 5000 and progress 1200, that is 3800 / 1000 = 3, plus 1, so 4.
     * When progress equals max, it shows 1.
     */
    public static void updateProgress(final CountDownView view, final int progress, final int max) {
        final ButtonTimer buttonTimer = view.buttonTimer;
        switch (buttonTimer) {
            case CIRCLE: {
                view.binding.circleViewProgressBar.setMax(max);
                // Setting the secondary progress to max fills the whole track behind the primary
                // progress.
                view.binding.circleViewProgressBar.setSecondaryProgress(max);
                view.binding.circleViewProgressBar.setProgress(progress);
                // The plain circle mode shows no number, so any earlier text is cleared.
                view.binding.circleViewProgressText.setText("");
                return;
            }
            // REWARD and SKIP differ only in their format string. REWARD_CIRCLE and SKIP_CIRCLE
            // differ the same way and also drive the bar.
            case REWARD: {
                final String text = view.getContext()
                        .getString(R.string.privonor_ads_rv_progress_text, Integer.valueOf((max - progress) / 1000 + 1));
                view.binding.rewardProgressText.setText(text);
                return;
            }
            case SKIP: {
                final String text = view.getContext()
                        .getString(R.string.privonor_ads_int_progress_text, Integer.valueOf((max - progress) / 1000 + 1));
                view.binding.rewardProgressText.setText(text);
                return;
            }
            case REWARD_CIRCLE: {
                view.binding.rewardCircleViewProgressBar.setMax(max);
                view.binding.rewardCircleViewProgressBar.setSecondaryProgress(max);
                view.binding.rewardCircleViewProgressBar.setProgress(progress);
                final String text = view.getContext()
                        .getString(R.string.privonor_ads_rv_progress_text, Integer.valueOf((max - progress) / 1000 + 1));
                view.binding.rewardProgressText.setText(text);
                return;
            }
            case SKIP_CIRCLE: {
                view.binding.rewardCircleViewProgressBar.setMax(max);
                view.binding.rewardCircleViewProgressBar.setSecondaryProgress(max);
                view.binding.rewardCircleViewProgressBar.setProgress(progress);
                final String text = view.getContext()
                        .getString(R.string.privonor_ads_int_progress_text, Integer.valueOf((max - progress) / 1000 + 1));
                view.binding.rewardProgressText.setText(text);
                return;
            }
            default: {}
        }
    }
}
