/*
 * Builds and drives an ad video player inside a host FrameLayout. The constructor creates a
 * PlayerView, adds it to the container, creates a VideoViewPlayer attached to the view's content
 * frame, then wires touch, click and player lifecycle handlers. Callbacks held in PlayerSettings
 * are fanned out on state changes, clicks, touches and timeouts, and scheduleTimers turns them
 * into deferred actions and position timers on the ProgressTimer. The duration is read from the
 * video view and cached in cachedDuration, with -1 meaning unknown. release stops playback, clears
 * the timer and detaches the view the constructor added.
 */
package io.privonor.wave;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PlayerController {
    public final Context context;
    public final FrameLayout container;
    public final PlayerSettings settings;
    public boolean isReady;
    public final EventLogger logger;
    public final Long fixedDuration;
    public final boolean stopOnError;
    public final PlayerCallbacks playbackCallbacks;
    public final boolean autoPlay;
    public final VideoViewPlayer videoPlayer;
    public final ProgressTimer progressTimer;
    /**
     * Duration in milliseconds as found by getDuration; -1 means not yet known and makes the next
     * getDuration call ask the video view again.
     */
    public long cachedDuration;
    /**
     * Tag attached to the events logged by getDuration, setMuted and setState, built from a player
     * tag and a parent tag.
     */
    public final FeatureTag logTag = new FeatureTag("VideoPlayer", new FeatureTag("Utils"));
    public final ArrayList touchListeners = new ArrayList<>();
    public final PlayerView playerView;
    /**
     * Bound to the main looper, so work posted here runs on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs handleIdleTimeout, which acts only if the player is still IDLE when it fires.
     */
    public final Runnable idleTimeoutTask = () -> {
        handleIdleTimeout(PlayerController.this);
    };
    public boolean muted;
    /**
     * Starts at IDLE; change it through setState so the change is logged and state listeners are
     * told.
     */
    public PlayerState state;
    /** Set while the ad screen holds the video paused (background, info sheet, popup). */
    public boolean paused;
    /** Told true when the ad screen pauses the video and false when it resumes it. */
    public final ArrayList<Function1<Boolean, Unit>> pauseStateListeners = new ArrayList<>();
    /**
     * One queue per playback event: scheduleTimers fills timeListeners through skipListeners from
     * the callback sets in settings, and registerListeners adds the start action to
     * startListeners.
     */
    public final DeferredActions startListeners;
    public final DeferredActions timeListeners;
    public final DeferredActions pauseListeners;
    public final DeferredActions resumeListeners;
    public final DeferredActions completeListeners;
    public final DeferredActions skipListeners;
    public final PlayerType playerType;

    /**
     * Adds to this controller's own touchListeners list, not to settings.touchListeners, which is
     * the list dispatchTouch reads.
     */
    public static final void access$addPendingListener(PlayerController playerController, PendingListener pendingListener) {
        playerController.touchListeners.add(pendingListener);
    }

    public static final void access$addPlaybackListener(PlayerController playerController, ViewBinder listener) {
        playerController.startListeners.enqueue((listener));
    }

    /**
     * Listeners added here are called by setState with each new state.
     */
    public static final void access$addStateListener(PlayerController playerController, StateListener stateListener) {
        playerController.settings.stateListeners.add(stateListener);
    }

    /**
     * Stores the listener in settings.errorListeners rather than on the controller.
     */
    public static final void access$addErrorListener(PlayerController playerController, ControllerListener controllerListener) {
        playerController.settings.errorListeners.add(controllerListener);
    }

    public PlayerController(PlayerType playerType, Context context, FrameLayout frameLayout, PlayerSettings playerSettings, EventLogger logger, Long fixedDuration, boolean stopOnError, PlayerCallbacks playbackCallbacks, boolean isMraid, ResizeMode resizeMode, int shutterColor, boolean ready, boolean autoPlay, int progressTint, double aspectRatio, boolean useOverlay, View view) {
        this.playerType = playerType;
        this.context = context;
        this.container = frameLayout;
        this.settings = playerSettings;
        this.logger = logger;
        this.fixedDuration = fixedDuration;
        this.stopOnError = stopOnError;
        this.playbackCallbacks = playbackCallbacks;
        this.autoPlay = autoPlay;
        // -1 marks the duration as unknown until getDuration reads a positive value.
        this.cachedDuration = -1L;
        this.state = PlayerState.IDLE;
        this.startListeners = new DeferredActions();
        this.timeListeners = new DeferredActions();
        this.pauseListeners = new DeferredActions();
        this.resumeListeners = new DeferredActions();
        this.completeListeners = new DeferredActions();
        this.skipListeners = new DeferredActions();
        this.progressTimer = new ProgressTimer(this);


        // A null view gets a fresh AdWebView, so PlayerView always receives one.
        PlayerView playerView = new PlayerView(
                this,
                context,
                useOverlay,
                view != null ? view : new AdWebView(context)
        );

        playerView.setResizeMode(resizeMode);
        playerView.setShutterColor(shutterColor);
        playerView.setReady(ready);
        playerView.setListening(autoPlay);
        playerView.setProgressTint(progressTint);
        playerView.setAspectRatio(aspectRatio);


        this.playerView = playerView;
        // The view is added to the container before the player is created, because the player
        // attaches to this view's content frame just below.
        frameLayout.addView(this.playerView);

        VideoViewPlayer createdPlayer = createPlayer(playerType);
        createdPlayer.attachTo(this.playerView.getContentFrame());
        videoPlayer = createdPlayer;
        // Handlers are wired only after videoPlayer is assigned, because registerListeners adds
        // them to that player's action lists.
        setupTouchListener();

        bindClickListener(isMraid);
        registerListeners();

    }

    /**
     * A failure in stopPlayback is logged as a warning with its throwable and does not stop the
     * rest of the cleanup.
     */
    public final void release() {
        VideoViewPlayer player = videoPlayer;
        try {
            player.videoView.stopPlayback();
        } catch (Exception exc) {
            EventLogger playerLogger = player.logger;
            if (playerLogger != null) {
                LogEvent event = playerLogger.warn("Error during video stopPlayback.");
                CollectionsKt.addAll(event.tags, new FeatureTag[]{player.logTag});
                event.throwable = exc;
                event.send();
            }
        }
        // Dropping the pending tick and clearing both timer lists stops the position and progress
        // callbacks that scheduleTimers added.
        player.mediaSource = null;
        ProgressTimer timer = progressTimer;
        timer.handler.removeCallbacks(timer.tickTask);
        timer.positionTimers.clear();
        timer.tickListeners.clear();
        // Removes the view added in the constructor; the controller keeps its references but no
        // longer shows anything.
        container.removeView(playerView);
    }



    public final void setupTouchListener() {
        playerView.setOnTouchListener((view, event) -> {
            // dispatchTouch always returns false, so the view never consumes the touch and normal
            // handling continues.
            return dispatchTouch(this, view, event);
        });
    }

    public final void registerListeners() {
        // Completion, prepared and error handlers go on the player's action lists; the ready
        // handler is queued on its readyNotifier, and the start action on this controller's
        // startListeners.
        videoPlayer.onCompletionActions.add(new CompletionHandler(this));
        startListeners.enqueue(new PlaybackStartAction(this));
        videoPlayer.readyNotifier.enqueue(new ReadyHandler(this));
        videoPlayer.onPreparedActions.add(new PreparedHandler(this));
        videoPlayer.onErrorActions.add(new ErrorHandler(this));
    }

    /**
     * Reads the duration through getDuration, so a call made before the video view reports a
     * positive duration logs an error and adds only the start timer.
     */
    public final void scheduleTimers() {
        // The 0 ms timer is added whatever the duration.
        progressTimer.positionTimers.add(new PlaybackPositionListener(0L, new StartPositionAction(this)));
        long d = getDuration();
        Long positiveDurationOrNull = d > 0 ? d : null;
        Long l = positiveDurationOrNull;
        if (l != null) {
            long durationMs = l;
            // Quartiles use integer division of the duration: 30000 ms gives 7500, 15000 and
            // 22500; 10 ms gives 2, 5 and 7.
            progressTimer.positionTimers.add(new PlaybackPositionListener(durationMs / 4, new FirstQuartileAction(this)));
            progressTimer.positionTimers.add(new PlaybackPositionListener(durationMs / 2, new MidpointAction(this)));
            progressTimer.positionTimers.add(new PlaybackPositionListener(((3) * durationMs) / 4, new ThirdQuartileAction(this)));
        }
        // Each callback set from settings is wrapped in an action bound to this controller and
        // queued on the matching DeferredActions.
        Iterator<Function1> it = ((Set<Function1>) settings.timeCallbacks).iterator();
        while (it.hasNext()) {
            Function1 progressListener = it.next();
            timeListeners.enqueue(new TimeListenerAction(this, progressListener));
        }
        Iterator<Function1> it1 = ((Set<Function1>) settings.pauseCallbacks).iterator();
        while (it1.hasNext()) {
            Function1 progressListener = it1.next();
            pauseListeners.enqueue(new PauseListenerAction(this, progressListener));
        }

        Iterator<Function1> it2 = ((Set<Function1>) settings.resumeCallbacks).iterator();
        while (it2.hasNext()) {
            Function1 progressListener = it2.next();
            resumeListeners.enqueue(new ResumeListenerAction(this, progressListener));
        }

        Iterator<Function1> it3 = ((Set<Function1>) settings.completeCallbacks).iterator();
        while (it3.hasNext()) {
            Function1 progressListener = it3.next();
            completeListeners.enqueue(new CompleteListenerAction(this, progressListener));
        }
        Iterator<Function1> it4 = ((Set<Function1>) settings.skipCallbacks).iterator();
        while (it4.hasNext()) {
            Function1 progressListener = it4.next();
            skipListeners.enqueue(new SkipListenerAction(this, progressListener));
        }

        // Custom position listeners from settings are added after the built-in start and quartile
        // timers.
        for (PlaybackPositionListener position : (Set<PlaybackPositionListener>) settings.positionListeners) {
            progressTimer.positionTimers.add(position);
        }
        // A single progress tick action is added last.
        progressTimer.tickListeners.add(new ProgressTickAction(this));
    }

    public final long getDuration() {
        // Returns the cached value when it is not -1, otherwise asks the video view. A positive
        // result is cached and returned, so 30000 stays in cachedDuration and later calls skip the
        // view. Zero or negative logs an error with the current state and returns -1, leaving the
        // cache unset so the next call asks again.
        long fixed = -1L;
        Long l = Long.valueOf(cachedDuration);
        if (!(l != -1)) l = null;
        if (l == null) {
            long duration = videoPlayer.videoView.getDuration();
            Long positiveDurationOrNull = duration > 0 ? duration : null;
            Long l1 = positiveDurationOrNull;
            if (l1 == null) {
                EventLogger l2 = logger;
                if (l2 != null) {
                    LogEvent addTag = l2.error("Negative duration was received.");
                    CollectionsKt.addAll(addTag.tags, new FeatureTag[]{logTag});
                    LogEvent addStateTo = addStateTo(addTag);
                    addStateTo.send();
                }
            } else {
                fixed = l1.longValue();
            }
        } else {
            long durationMs = l;
            fixed = durationMs;
        }
        cachedDuration = fixed;
        return fixed;
    }


    /**
     * Returns true once both the player and this controller record the new value; if the player
     * throws, the warning is logged with state and throwable, false is returned and neither muted
     * field changes.
     */
    public final boolean setMuted(boolean muted) {
        try {
            boolean z10;
            VideoViewPlayer player = videoPlayer;
            player.setMuted(muted);
            player.muted = muted;
            z10 = true;
            this.muted = muted;
            return z10;
        } catch (Exception exc) {
            EventLogger logger3 = logger;
            if (logger3 != null) {
                LogEvent addTag = logger3.warn("Error trying to set video mute state.");
                CollectionsKt.addAll(addTag.tags, new FeatureTag[]{logTag});
                LogEvent addStateTo = addStateTo(addTag);
                addStateTo.throwable = exc;
                addStateTo.send();
            }
            return false;
        }
    }

    public final void bindClickListener(boolean isMraid) {
        // For MRAID content clicks are taken from the click overlay; otherwise the whole player
        // view handles them.
        View bindTarget = isMraid ? playerView.clickOverlay : playerView;
        bindTarget.setOnClickListener(v -> dispatchClick(this, v));
    }

    /**
     * Calls every click listener in settings in iteration order; the clicked view is not passed
     * on.
     */
    public static final void dispatchClick(PlayerController playerController, View view) {
        Iterator it = playerController.settings.clickListeners.iterator();
        while (it.hasNext()) {
            Function0 function0 = (Function0) it.next();
            function0.invoke();
        }

    }


    public final void setState(PlayerState newState) {
        // The trace is built before the field is assigned, so its CurrentState metadata holds the
        // old state and NewState the new one. Listeners run after the assignment and see the
        // updated state.
        EventLogger logger3 = logger;
        if (logger3 != null) {
            LogEvent trace = logger3.trace("Player state changed to " + newState + ".");
            CollectionsKt.addAll(trace.tags, new FeatureTag[]{logTag});
            LogEvent addStateInfo = addStateTo(trace);
            String name = newState.name();
            addStateInfo.metadata.put("NewState", name);
            addStateInfo.send();
        }
        this.state = newState;
        Iterator it = settings.stateListeners.iterator();
        while (it.hasNext()) {
            ((Function1) it.next()).invoke(newState);
        }
    }

    public final VideoViewPlayer createPlayer(PlayerType playerType) {
        // Only PlayerType.VideoView is handled; any other type throws
        // NoWhenBranchMatchedException, which ends the constructor.
        if (playerType == PlayerType.VideoView) {
            return new VideoViewPlayer(
                    context,
                    logger,
                    logTag
            );
        } else {
            throw new NoWhenBranchMatchedException();
        }
    }

    public static final boolean dispatchTouch(
            PlayerController playerController,
            View v,
            MotionEvent event
    ) {
        // Every touch listener in settings sees the event; their return values are ignored.
        Iterator it = playerController.settings.touchListeners.iterator();
        while (it.hasNext()) {
            View.OnTouchListener touchListener = (View.OnTouchListener) it.next();
            touchListener.onTouch(v, event);
        }
        return false;
    }


    public static final void handleIdleTimeout(PlayerController playerController) {
        // Does nothing once the player has left IDLE. Otherwise timeout listeners receive the
        // shared PlaybackTimeout instance first, then the state becomes ERROR, which notifies
        // state listeners, and the player is released when stopOnError is set.
        if (playerController.state == PlayerState.IDLE) {
            PlaybackTimeout timeout = PlaybackTimeout.instance;
            Iterator it = playerController.settings.timeoutListeners.iterator();
            while (it.hasNext()) {
                Function1 timeoutListener = (Function1) it.next();
                timeoutListener.invoke(timeout);
            }
            playerController.setState(PlayerState.ERROR);
            if (playerController.stopOnError) {
                playerController.release();
            }
        }
    }

    public final LogEvent addStateTo(LogEvent logEvent) {
        // Adds the CurrentState and PlayerType names to the event's metadata and returns the same
        // event so calls can be chained.
        LogEvent stateEvent = logEvent;
        PlayerController playerController = this;
        String name = state.name();
        stateEvent.metadata.put("CurrentState", name);
        String playerType = playerController.playerType.name();
        stateEvent.metadata.put("PlayerType", playerType);
        return logEvent;
    }
}
