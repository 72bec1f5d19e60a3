/*
 * Turns a frame layout into a modal bottom sheet made of a scrim and a panel, both inflated
 * through the binding. show() fades the scrim in and slides the panel up from one panel height
 * below its resting place. If the panel has no height yet, show() hands that step to a layout
 * listener. hide() runs the reverse animations, and when the panel animation ends it removes the
 * panel and calls the hide listener. The shown flag is set at the start of each call, so repeat
 * calls are ignored. Extra children declared in XML are moved into the panel's content container
 * once inflation finishes.
 */
package io.privonor.wave.dsp.domain.fullscreen.show.ui.adview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;

import io.privonor.wave.PrivonorAdsBottomSheetBinding;
import io.privonor.wave.BottomSheetLayoutListener;
import io.privonor.wave.BottomSheetShowEndAction;
import io.privonor.wave.OnBottomSheetHideListener;
import io.privonor.wave.OnBottomSheetShowListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function0;

public final class BottomSheetView extends FrameLayout {
    /**
     * Inflated into this view by every constructor, so the scrim and the panel are always this
     * view's first two children before any XML children are added.
     */
    private final PrivonorAdsBottomSheetBinding binding;
    private Function0 showListener;
    private Function0 hideListener;
    /**
     * Flips at the start of show() and hide(), not when their animations end, so a second call
     * made mid-animation is ignored.
     */
    private boolean shown;
    /**
     * Starts true in every constructor. disableTapToClose() is the only setter and it only ever
     * clears it, so tap-to-close cannot be turned back on.
     */
    private boolean closeOnTap;
    public BottomSheetView(Context context) {
        super(context);
        this.closeOnTap = true;
        final LayoutInflater from = LayoutInflater.from(this.getContext());
        this.binding = PrivonorAdsBottomSheetBinding.inflate(from, this);
        // A scrim tap goes through onScrimClick, which hides the sheet only while closeOnTap is
        // still true.
        this.binding.scrimView.setOnClickListener(v -> onScrimClick(this, v));
    }
    public BottomSheetView(final Context context, final AttributeSet set) {
        super(context, set);
        this.closeOnTap = true;
        final LayoutInflater from = LayoutInflater.from(this.getContext());
        this.binding = PrivonorAdsBottomSheetBinding.inflate(from, this);
        this.binding.scrimView.setOnClickListener(v -> onScrimClick(this, v));
    }
    public BottomSheetView(final Context context, final AttributeSet set, final int defStyleAttr) {
        super(context, set, defStyleAttr);
        this.closeOnTap = true;
        final LayoutInflater from = LayoutInflater.from(this.getContext());
        this.binding = PrivonorAdsBottomSheetBinding.inflate(from, this);
        this.binding.scrimView.setOnClickListener(v -> onScrimClick(this, v));
    }
    /**
     * Returns the stored show listener, which is null until one is set or after clearListeners().
     */
    public static final Function0 getShowListener(final BottomSheetView view) {
        return view.showListener;
    }
    public static final PrivonorAdsBottomSheetBinding getBinding(final BottomSheetView view) {
        return view.binding;
    }
    public final boolean isSheetShown() {
        return this.shown;
    }
    /**
     * The listener is stored in a Function0 field and later invoked with no arguments.
     */
    public final void setOnShowListener(final OnBottomSheetShowListener onBottomSheetShowListener) {
        this.showListener = onBottomSheetShowListener;
    }
    public final void setOnHideListener(final OnBottomSheetHideListener onBottomSheetHideListener) {
        this.hideListener = onBottomSheetHideListener;
    }
    /**
     * If a hide animation is still running, it still finishes, but with no listener left to call.
     */
    public final void clearListeners() {
        this.showListener = null;
        this.hideListener = null;
    }
    public final void disableTapToClose() {
        this.closeOnTap = false;
    }
    private static final void onScrimClick(final BottomSheetView view, final View clicked) {
        if (view.closeOnTap) {
            view.hide();
        }
    }
    public final void show() {
        if (!this.shown) {
            this.shown = true;
            this.binding.scrimView.setVisibility(VISIBLE);
            // The panel gets alpha 0 before it is made visible, so it does not appear at full
            // opacity for a frame before the fade-in starts.
            this.binding.bottomSheetPanel.setAlpha(0f);
            this.binding.bottomSheetPanel.setVisibility(VISIBLE);
            final ViewPropertyAnimator scrimAnimator = this.binding.scrimView.animate().alpha(1f).setDuration(300L);
            scrimAnimator.start();
            final LinearLayout bottomSheetPanel = this.binding.bottomSheetPanel;
            // The slide-in needs the panel height, so wait for layout if it is not known yet
            if (!ViewCompat.isLaidOut(bottomSheetPanel) || bottomSheetPanel.isLayoutRequested()) {
                // The panel has no usable height yet, so the slide-in is left to
                // BottomSheetLayoutListener, which is attached to the panel and given this view.
                bottomSheetPanel.addOnLayoutChangeListener(new BottomSheetLayoutListener(this));
            }
            else {
                // Starts the panel exactly one panel height below its resting place. For example,
                // a 600 px panel starts at translationY 600 and is animated to 0 over 300 ms while
                // its alpha goes from 0 to 1.
                bottomSheetPanel.setTranslationY(bottomSheetPanel.getHeight());
                // The end action gets this view once the slide-in finishes.
                this.binding.bottomSheetPanel.animate().translationY(0f).alpha(1f).setDuration(300L).withEndAction(new BottomSheetShowEndAction(this)).start();
            }
        }
    }
    /**
     * Does nothing unless the sheet is shown. The scrim and panel animations each run 300 ms, and
     * each removes its own view in its own end action.
     */
    public final void hide() {
        if (this.shown) {
            this.shown = false;
            this.binding.scrimView.animate().alpha(0f).setDuration(300L).withEndAction(() -> onScrimHidden(this)).start();
            // The panel height is read when hide() is called. A panel with height 0 only fades and
            // does not move.
            this.binding.bottomSheetPanel.animate().translationY(this.binding.bottomSheetPanel.getHeight()).setDuration(300L).alpha(0f).withEndAction(() -> onPanelHidden(this)).start();
        }
    }
    private static final void onScrimHidden(final BottomSheetView view) {
        view.binding.scrimView.setVisibility(GONE);
    }
    private static final void onPanelHidden(final BottomSheetView view) {
        // The hide listener fires only after the panel is GONE, so it sees the sheet fully closed.
        view.binding.bottomSheetPanel.setVisibility(GONE);
        final Function0 hideListener = view.hideListener;
        if (hideListener != null) {
            hideListener.invoke();
        }
    }
    /**
     * When this runs, the two inflated views sit at indices 0 and 1 and the XML children follow
     * them. For example, three XML children give childCount 5, and indices 2 to 4 are collected.
     */
    @Override
    protected final void onFinishInflate() {
        super.onFinishInflate();
        final int childCount = this.getChildCount();
        // Children declared in XML after the two inflated views are moved into the content container
        if (childCount > 2) {
            // The children are copied out first, because removing views shifts the indices the
            // loop reads.
            final List<View> list = new ArrayList<View>();
            for (int i = 2; i < childCount; ++i) {
                list.add(this.getChildAt(i));
            }
            // Detaches everything without requesting a layout. Re-adding the scrim before the
            // panel keeps the scrim drawn beneath the panel.
            this.removeAllViewsInLayout();
            this.addView(this.binding.scrimView);
            this.addView(this.binding.bottomSheetPanel);
            final Iterator<View> iterator = list.iterator();
            View view = null;
            while (iterator.hasNext()) {
                view = iterator.next();
                // The children go into the content container in the order they were declared.
                this.binding.contentContainer.addView(view);
            }
        }
    }
    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping the listeners on detach means no end action can call back into a listener after
        // the view leaves the window.
        this.clearListeners();
    }
}
