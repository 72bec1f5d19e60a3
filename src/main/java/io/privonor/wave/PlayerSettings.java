package io.privonor.wave;

import java.util.LinkedHashSet;

/**
 * The listeners a video player tells about playback, each set in registration order: state
 * changes (PlayerState), errors (PlaybackException), timeouts (PlaybackTimeout), the time,
 * pause, resume, completion and skip callbacks (given a position or duration in ms), position
 * marks, clicks (Function0) and touches (View.OnTouchListener).
 */
public final class PlayerSettings {
    public final LinkedHashSet stateListeners = new LinkedHashSet();
    public final LinkedHashSet errorListeners = new LinkedHashSet();
    public final LinkedHashSet timeoutListeners = new LinkedHashSet();
    public final LinkedHashSet timeCallbacks = new LinkedHashSet();
    public final LinkedHashSet pauseCallbacks = new LinkedHashSet();
    public final LinkedHashSet resumeCallbacks = new LinkedHashSet();
    public final LinkedHashSet completeCallbacks = new LinkedHashSet();
    public final LinkedHashSet skipCallbacks = new LinkedHashSet();
    public final LinkedHashSet positionListeners = new LinkedHashSet();
    public final LinkedHashSet clickListeners = new LinkedHashSet();
    public final LinkedHashSet touchListeners = new LinkedHashSet();
}
