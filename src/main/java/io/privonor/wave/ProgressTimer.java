/*
 * Drives periodic playback work for a PlayerController: startTicking queues tick on the main
 * looper, and each tick posts itself again 100 ms later. The chain stops when a tick finds the
 * controller outside PLAYING.
 */
package io.privonor.wave;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.functions.Function0;

/**
 * Ticks every 100 ms on the main thread while the player plays: each position mark whose time
 * has come fires once, then every tick listener runs.
 */
public final class ProgressTimer {
    public static final long TICK_MS = 100L;

    public final PlayerController controller;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ArrayList<PlaybackPositionListener> positionTimers = new ArrayList<>();
    public final ArrayList<Function0> tickListeners = new ArrayList<>();
    public final Runnable tickTask = this::tick;

    public ProgressTimer(PlayerController controller) {
        this.controller = controller;
    }

    public final void startTicking() {
        // Removing any queued tick first keeps a single chain, so calling this twice does not
        // double the tick rate.
        handler.removeCallbacks(tickTask);
        handler.post(tickTask);
    }

    public final void tick() {
        // Returning without posting again ends the chain, and only startTicking restarts it.
        if (controller.state != PlayerState.PLAYING) {
            return;
        }
        long position = controller.videoPlayer.videoView.getCurrentPosition();
        Iterator<PlaybackPositionListener> it = positionTimers.iterator();
        while (it.hasNext()) {
            PlaybackPositionListener mark = it.next();
            // A mark fires once its position is reached and is removed before its listener runs.
            // For example, a mark at 250 ms fires on the tick that reads 300 ms.
            if (mark.getPosition() <= position) {
                it.remove();
                mark.getListener().invoke();
            }
        }
        // Iterating a copy lets a listener add or remove tick listeners while the loop runs.
        for (Function0 listener : new ArrayList<>(tickListeners)) {
            listener.invoke();
        }
        handler.postDelayed(tickTask, TICK_MS);
    }
}
