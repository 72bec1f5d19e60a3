/*
 * Tracks one ad view at a time and refreshes the viewability manager whenever the window holding
 * that view gains or loses focus. trackView drops any earlier view, holds the new one weakly, and
 * adds an attach-state listener that registers a window-focus listener on attach and removes it on
 * detach. stopTracking removes both listeners and clears the reference.
 */
package com.iab.omid.library.ogury.adsession;

import android.view.View;
import android.view.ViewTreeObserver;

import com.iab.omid.library.ogury.internal.ViewabilityManager;
import com.iab.omid.library.ogury.weakreference.WeakReferenceHolder;

class AdSessionViewTracker {

    /**
     * Held weakly so tracking does not keep the view alive; if the view has been collected,
     * stopTracking can no longer remove its listeners and only clears the reference.
     */
    private WeakReferenceHolder weakTrackedView = new WeakReferenceHolder(null);
    private ViewTreeObserver.OnWindowFocusChangeListener focusChangeListener;
    private View.OnAttachStateChangeListener attachChangeListener;

    private void registerFocusListener(View adView) {
        // The null check means a second attach without a detach in between adds no second focus
        // listener.
        if (focusChangeListener == null) {
            focusChangeListener = new ViewTreeObserver.OnWindowFocusChangeListener() {
                @Override
                public void onWindowFocusChanged(boolean hasFocus) {
                    // Notify the viewability manager of the focus change
                    ViewabilityManager.getInstance().refresh();
                }
            };

            adView.getViewTreeObserver().addOnWindowFocusChangeListener(focusChangeListener);

            // The listener only reports later focus changes, so a window that already has focus
            // gets one refresh now.
            if (adView.hasWindowFocus()) {
                ViewabilityManager.getInstance().refresh();
            }
        }
    }

    private void unregisterFocusListener(View adView) {
        if (focusChangeListener != null) {
            // Calling methods on an observer that is no longer alive throws IllegalStateException,
            // so removal is skipped in that case but the field is still reset.
            if (adView.getViewTreeObserver().isAlive()) {
                adView.getViewTreeObserver().removeOnWindowFocusChangeListener(focusChangeListener);
            }
            focusChangeListener = null;
        }
    }

    void stopTracking() {
        View adView = (View) weakTrackedView.get();

        if (adView != null) {
            if (attachChangeListener != null) {
                adView.removeOnAttachStateChangeListener(attachChangeListener);
                attachChangeListener = null;
            }

            unregisterFocusListener(adView);
        }
        weakTrackedView.clear();
    }

    void trackView(View adView) {
        // Clears any earlier view's listeners first, so only one view is ever tracked; with a null
        // argument this call just stops tracking.
        stopTracking();

        if (adView != null) {
            weakTrackedView = new WeakReferenceHolder(adView);
            attachChangeListener = new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    registerFocusListener(v);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    unregisterFocusListener(v);
                }
            };

            adView.addOnAttachStateChangeListener(attachChangeListener);

            // The attach callback fires only on later attaches, so a view that is already attached
            // is registered here.
            if (adView.isAttachedToWindow()) {
                registerFocusListener(adView);
            }
        }
    }
}
