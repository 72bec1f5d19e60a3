package io.privonor.wave;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs when playback starts: the shutter over the video goes away, the view counts as ready and
 * the overlay that stands in for the video until then is hidden (unless it is the click overlay
 * kept on top of the player).
 */
public final class ViewBinder implements Function0<Unit> {
    public final View clickToStopView;
    public final PlayerView playerView;

    public ViewBinder(View clickToStopView, PlayerView playerView) {
        this.clickToStopView = clickToStopView;
        this.playerView = playerView;
    }

    @Override
    public Unit invoke() {
        playerView.shutter.setVisibility(View.GONE);
        playerView.setReady(true);
        if (clickToStopView.getParent() != playerView) {
            clickToStopView.setVisibility(View.GONE);
        }
        return Unit.INSTANCE;
    }
}
