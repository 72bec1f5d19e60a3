/*
 * SurfaceHolder callback that passes surface events to its VideoViewPlayer. Size changes go to the
 * player's registered size listeners, and destroying the surface sets the player's seekPending
 * flag.
 */
package io.privonor.wave;

import android.view.SurfaceHolder;

import kotlin.jvm.functions.Function1;

public final class SurfaceHolderCallback implements SurfaceHolder.Callback {
    public final VideoViewPlayer owner;

    public SurfaceHolderCallback(VideoViewPlayer videoViewPlayer) {
        this.owner = videoViewPlayer;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {
        for (Function1 function1 : this.owner.onSizeChangedActions) {
            // In SurfaceHolder.Callback the ints are format, width and height, so listeners get
            // Size(width, height) and the format is ignored. Each listener in onSizeChangedActions
            // is called in turn.
            function1.invoke(new Size(i2, i3));
        }
    }

    @Override
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Only the flag is set here; acting on it is left to code that reads seekPending.
        this.owner.seekPending = true;
    }
}
