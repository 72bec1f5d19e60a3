/*
 * Shows a close-style button in one of two variants: a single icon, or a reward container holding
 * an icon and a text label. setCloseAction() shows one variant, hides the other and picks the
 * drawable, and the two reward actions also fill in the label. Click and touch listeners are never
 * kept on the frame itself. They are passed to both icons, so whichever variant is visible
 * responds, even after the action changes later.
 */
package io.privonor.wave.dsp.domain.fullscreen.show.ui.adview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import io.privonor.wave.CloseAction;
import io.privonor.wave.DismissButtonBinding;
import io.privonor.wave.R;

import kotlin.collections.CollectionsKt;

public final class DismissButtonView extends FrameLayout {
    private final DismissButtonBinding binding;
    public DismissButtonView(final Context context) {
        super(context);
        final LayoutInflater from = LayoutInflater.from(this.getContext());
        this.binding = DismissButtonBinding.inflate(from, this);
        // The frame stays non-clickable, because the overridden listener setters below never
        // attach anything to it. Only the icons take input.
        this.setClickable(false);
    }
    public DismissButtonView(final Context context, final AttributeSet set) {
        super(context, set);
        final LayoutInflater from = LayoutInflater.from(this.getContext());
        this.binding = DismissButtonBinding.inflate(from, this);
        this.setClickable(false);
    }
    public DismissButtonView(final Context context, final AttributeSet set, final int defStyleAttr) {
        super(context, set, defStyleAttr);
        final LayoutInflater from = LayoutInflater.from(this.getContext());
        this.binding = DismissButtonBinding.inflate(from, this);
        this.setClickable(false);
    }
    public final void setCloseAction(final CloseAction closeAction) {
        switch (closeAction) {
            // The three single-icon actions differ only in the drawable set on closeIcon.
            case FAST_FORWARD: {
                this.binding.closeIcon.setVisibility(VISIBLE);
                this.binding.rewardCloseContainer.setVisibility(GONE);
                this.binding.closeIcon.setImageResource(R.drawable.privonor_ads_ic_full_ad_fast_forward);
                return;
            }
            case CLOSE: {
                this.binding.closeIcon.setVisibility(VISIBLE);
                this.binding.rewardCloseContainer.setVisibility(GONE);
                this.binding.closeIcon.setImageResource(R.drawable.privonor_ads_ic_full_ad_close);
                return;
            }
            // Both reward actions use the same label string and differ only in the icon drawable.
            case REWARD_CLOSE: {
                this.binding.closeIcon.setVisibility(GONE);
                this.binding.rewardCloseContainer.setVisibility(VISIBLE);
                this.binding.rewardCloseIcon.setImageResource(R.drawable.privonor_ads_ic_full_ad_close);
                this.binding.rewardText.setText(this.getContext().getString(R.string.privonor_ads_reward_close_btn_text));
                return;
            }
            case SKIP: {
                this.binding.closeIcon.setVisibility(VISIBLE);
                this.binding.rewardCloseContainer.setVisibility(GONE);
                this.binding.closeIcon.setImageResource(R.drawable.privonor_ads_ic_full_ad_skip);
                return;
            }
            case REWARD_SKIP: {
                this.binding.closeIcon.setVisibility(GONE);
                this.binding.rewardCloseContainer.setVisibility(VISIBLE);
                this.binding.rewardCloseIcon.setImageResource(R.drawable.privonor_ads_ic_full_ad_skip);
                this.binding.rewardText.setText(this.getContext().getString(R.string.privonor_ads_reward_close_btn_text));
                return;
            }
            default:
                break;
        }
    }
    @Override
    public final void setOnClickListener(final View.OnClickListener onClickListener) {
        for (final ImageView imageView : CollectionsKt.listOf(this.binding.closeIcon, this.binding.rewardCloseIcon)) {
            imageView.setOnClickListener(onClickListener);
        }
    }
    @Override
    public final void setOnTouchListener(final View.OnTouchListener onTouchListener) {
        for (final ImageView imageView : CollectionsKt.listOf(this.binding.closeIcon, this.binding.rewardCloseIcon)) {
            imageView.setOnTouchListener(onTouchListener);
        }
    }
}
