/*
 * Shows an ad banner that starts expanded. collapse() folds it and a tap on the fold button
 * unfolds it. Each change runs a top-edge slide plus a fade over the visibility switches, then
 * reports the new expanded flag to the state listener. Taps on the banner body or the
 * call-to-action button go to the click listener instead. The subtitle needs two conditions at
 * once, stored text and the expanded state, so setSubtitle() and every expand and collapse pass
 * through setSubtitleVisible().
 */
package io.privonor.wave.dsp.domain.fullscreen.show.ui.adview.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.transition.Fade;
import androidx.transition.Slide;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import io.privonor.wave.FoldableBannerBinding;
import io.privonor.wave.OnFoldableClickListener;
import io.privonor.wave.OnFoldableStateListener;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class FoldableBannerView extends FrameLayout {
    /**
     * Set only by setSubtitle(), so expanding again brings back a subtitle that collapse() hid.
     */
    private boolean hasSubtitle;
    private final FoldableBannerBinding binding;
    /**
     * true in every constructor, so the first collapse() call does something, but a fold-button
     * tap does nothing until the banner has been collapsed.
     */
    private boolean expanded;
    /**
     * Built the same way by every constructor: Slide(48) is a slide from the top edge
     * (Gravity.TOP), ordering 0 runs it together with the fade, and the pair lasts 300 ms.
     */
    private final TransitionSet transitionSet;
    private Function0 clickListener;
    private Function1 stateListener;
    /**
     * Shows the subtitle only when the argument is true and the banner is expanded. In every other
     * case it hides both the subtitle text and its icon.
     */
    private final void setSubtitleVisible(final boolean b) {
        if (b && this.expanded) {
            this.binding.subtitleText.setVisibility(VISIBLE);
            this.binding.subtitleIcon.setVisibility(VISIBLE);
        }
        else {
            this.binding.subtitleText.setVisibility(GONE);
            this.binding.subtitleIcon.setVisibility(GONE);
        }
    }
    private final void bindClickListeners() {
        // The fold button only ever expands. Collapsing is done only through the public collapse()
        // method.
        this.binding.foldButton.setOnClickListener(v -> onFoldClick(this, v));
        for (final View view : CollectionsKt.listOf(this.binding.bannerContainer, this.binding.ctaButton)) {
            view.setOnClickListener(v -> onContentClick(this, v));
        }
    }
    private static final void onContentClick(final FoldableBannerView foldableBannerView, final View view) {
        final Function0 clickListener = foldableBannerView.clickListener;
        if (clickListener != null) {
            clickListener.invoke();
        }
    }
    /**
     * Ignores taps while already expanded.
     */
    private static final void onFoldClick(final FoldableBannerView foldableBannerView, final View view) {
        if (!foldableBannerView.expanded) {
            foldableBannerView.expanded = true;
            // The transition must begin before the visibility changes so it can capture the
            // starting layout and animate to the new one.
            TransitionManager.beginDelayedTransition(foldableBannerView, foldableBannerView.transitionSet);
            foldableBannerView.binding.ctaButton.setVisibility(VISIBLE);
            foldableBannerView.binding.detailsContainer.setVisibility(VISIBLE);
            foldableBannerView.binding.descriptionText.setVisibility(VISIBLE);
            foldableBannerView.binding.actionRow.setVisibility(VISIBLE);
            foldableBannerView.setSubtitleVisible(foldableBannerView.hasSubtitle);
            foldableBannerView.binding.collapsedLabel.setVisibility(GONE);
            // INVISIBLE rather than GONE, so the button keeps its space in the layout while it is
            // hidden.
            foldableBannerView.binding.foldButton.setVisibility(INVISIBLE);
            if (foldableBannerView.stateListener != null) {
                // The listener gets true here.
                foldableBannerView.stateListener.invoke(foldableBannerView.expanded);
            }
        }
    }
    public final void collapse() {
        if (this.expanded) {
            this.expanded = false;
            TransitionManager.beginDelayedTransition(this, this.transitionSet);
            this.binding.ctaButton.setVisibility(GONE);
            this.binding.detailsContainer.setVisibility(GONE);
            this.binding.descriptionText.setVisibility(GONE);
            this.binding.actionRow.setVisibility(GONE);
            // false hides the subtitle even when one is stored, and hasSubtitle stays as it was.
            this.setSubtitleVisible(false);
            this.binding.collapsedLabel.setVisibility(VISIBLE);
            this.binding.foldButton.setVisibility(VISIBLE);
            if (this.stateListener != null) {
                // The listener gets false here.
                this.stateListener.invoke(this.expanded);
            }
        }
    }
    public final void setOnFoldableClickListener(final OnFoldableClickListener onFoldableClickListener) {
        this.clickListener = onFoldableClickListener;
    }
    public final void setOnFoldableStateListener(final OnFoldableStateListener onFoldableStateListener) {
        this.stateListener = onFoldableStateListener;
    }
    public final void setImage(final Uri uri) {
        this.binding.iconImage.setVisibility(VISIBLE);
        this.binding.iconImage.setImageURI(uri);
    }
    public final void setDescription(final String text) {
        this.binding.descriptionText.setText(text);
        // Makes the description visible without checking expanded, so calling this while collapsed
        // shows it anyway.
        this.binding.descriptionText.setVisibility(VISIBLE);
    }
    public final void setSubtitle(final String text) {
        // An empty string clears the flag and hides the subtitle. The text view keeps its old
        // contents in that case.
        this.hasSubtitle = (text.length() > 0);
        if (this.hasSubtitle) {
            this.binding.subtitleText.setText(text);
            // Even with text present, the subtitle appears only while expanded.
            this.setSubtitleVisible(true);
        }
        else {
            this.setSubtitleVisible(false);
        }
    }
    public FoldableBannerView(final Context context) {
        super(context);
        this.expanded = true;
        final TransitionSet set = new TransitionSet();
        set.setOrdering(0);
        set.addTransition(new Slide(48));
        set.addTransition(new Fade());
        set.setDuration(300L);
        this.transitionSet = set;
        final LayoutInflater from = LayoutInflater.from(this.getContext());
        this.binding = FoldableBannerBinding.inflate(from, this);
        // Listeners are bound after inflation, because they need the binding's views.
        this.bindClickListeners();
    }
    public FoldableBannerView(final Context context, final AttributeSet set) {
        super(context, set);
        this.expanded = true;
        final TransitionSet set2 = new TransitionSet();
        set2.setOrdering(0);
        set2.addTransition(new Slide(48));
        set2.addTransition(new Fade());
        set2.setDuration(300L);
        this.transitionSet = set2;
        final LayoutInflater from = LayoutInflater.from(this.getContext());
        this.binding = FoldableBannerBinding.inflate(from, this);
        this.bindClickListeners();
    }
    public FoldableBannerView(final Context context, final AttributeSet set, final int defStyleAttr) {
        super(context, set, defStyleAttr);
        this.expanded = true;
        final TransitionSet set2 = new TransitionSet();
        set2.setOrdering(0);
        set2.addTransition(new Slide(48));
        set2.addTransition(new Fade());
        set2.setDuration(300L);
        this.transitionSet = set2;
        final LayoutInflater from = LayoutInflater.from(this.getContext());
        this.binding = FoldableBannerBinding.inflate(from, this);
        this.bindClickListeners();
    }
}
