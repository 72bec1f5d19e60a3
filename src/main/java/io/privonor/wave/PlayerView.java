/*
 * Builds the view that hosts a player. It inflates a layout holding an aspect-ratio content frame,
 * a shutter view and a progress bar, then attaches listeners to the given PlayerController.
 * setListening adds or removes the PlayerListener from the controller's state listeners and shows
 * or hides the progress bar with it. The other setters either store a value or forward it to a
 * child view.
 */
package io.privonor.wave;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import io.privonor.wave.utils.view.AspectRatioFrameLayout;

public final class PlayerView extends FrameLayout {
    public final PlayerController playerHolder;
    public final AspectRatioFrameLayout contentFrame;
    public final View shutter;
    public final PlayerListener listener;

    public final ProgressBar progressBar;
    public final View clickOverlay;

    public boolean ready;
    public double aspectRatio;

    public PlayerView(
            PlayerController playerHolder,
            Context context,
            boolean fillContainer,
            View clickToStopView
    ) {
        super(context);
        // The view starts not ready, with an aspect ratio of 1.0. These fields are only stored
        // here and by their setters.
        this.ready = false;
        this.aspectRatio = 1.0d;

        this.playerHolder = playerHolder;
        this.clickOverlay = clickToStopView;

        ControllerListener controllerListener  = new ControllerListener(this);
        listener = new PlayerListener(this);

        final ViewBinder binder = new ViewBinder(clickToStopView, this);

        LayoutInflater.from(context).inflate(R.layout.privonor_ads_player_view, this);
        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

        contentFrame =  this.findViewById(R.id.privonor_player_content_frame);
        // The content frame stays in FIT mode until setResizeMode changes it.
        contentFrame.setResizeMode(ResizeMode.FIT);
        shutter = this.findViewById(R.id.privonor_player_shutter);

        progressBar = this.findViewById(R.id.privonor_player_progressbar);

        // The progress bar stays hidden until setListening(true) shows it.
        progressBar.setVisibility(View.GONE);

        // The click view is added, centered, only when fillContainer is true. It is kept in
        // clickOverlay either way.
        if (fillContainer) {
            ViewLayoutUtils.addCentered(this, clickToStopView);
        }

        // Listeners are registered last, after every final field has been assigned, so callbacks
        // on this view find its children already in place.
        PlayerController.access$addPlaybackListener(playerHolder, binder);
        PlayerController.access$addErrorListener(playerHolder, controllerListener);
    }

    public final AspectRatioFrameLayout getContentFrame() {
        return contentFrame;
    }

    public final void setListening(boolean startListening) {
        // The progress bar is shown only while the view is subscribed. true adds the listener and
        // shows the bar; false removes the listener and hides it.
        if (startListening) {
            this.playerHolder.settings.stateListeners.add(listener);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            this.playerHolder.settings.stateListeners.remove(listener);
            progressBar.setVisibility(View.GONE);
        }
    }

    public final void setReady(boolean isReady) {
        ready = isReady;
    }

    public final void setShutterColor(int color) {
        shutter.setBackgroundColor(color);
    }

    public final void setProgressTint(int color) {
        progressBar.setProgressTintList(ColorStateList.valueOf(color));
    }

    public final void setAspectRatio(double newAspectRatio) {
        this.aspectRatio = newAspectRatio;
    }

    public final void setResizeMode(ResizeMode mode) {
        contentFrame.setResizeMode(mode);
    }
}
