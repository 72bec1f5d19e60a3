/*
 * Wraps an Android VideoView inflated from a layout and forwards its prepare, completion and error
 * events to registered callback sets. The MediaPlayer becomes available only in the prepared
 * callback. handlePrepared stores it, applies the muted field, performs any pending seek, then
 * runs the prepared actions and finally the deferred actions in readyNotifier. Until that first
 * callback, setMuted has no player to act on.
 */
package io.privonor.wave;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.VideoView;

import io.privonor.wave.utils.view.AspectRatioFrameLayout;

import java.util.Iterator;
import java.util.LinkedHashSet;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class VideoViewPlayer extends BaseVideoPlayer {
    public final FeatureTag logTag;
    public final DeferredActions readyNotifier;
    public final View rootView;
    public final EventLogger logger;
    /**
     * The callback sets are LinkedHashSets, so each action is held once and runs in the order it
     * was first added.
     */
    public final LinkedHashSet<Function0<Unit>> onPreparedActions;
    public final LinkedHashSet<Function1<PlaybackException, Unit>> onErrorActions;
    public final LinkedHashSet<Function0<Unit>> onCompletionActions;
    public final LinkedHashSet<Function1<Size, Unit>> onSizeChangedActions = new LinkedHashSet<>();
    public boolean muted;
    /**
     * seekPosition matters only while seekPending is true; handlePrepared clears the flag before
     * seeking, so each requested seek runs once.
     */
    public int seekPosition;
    public boolean seekPending;
    public final VideoView videoView;
    /**
     * Null until the first prepared callback, and replaced on every later re-preparation.
     */
    public MediaPlayer mediaPlayer;

    public VideoViewPlayer(Context context, EventLogger eventListener, FeatureTag analyticsTag) {
        this.logger = eventListener;
        // When analyticsTag is null, a new "Utils" tag takes its place as the second argument.
        this.logTag = new FeatureTag("VideoViewPlayer", analyticsTag == null ? new FeatureTag("Utils") : analyticsTag);
        View viewInflate = LayoutInflater.from(context).inflate(R.layout.privonor_ads_video_view_layout, null);
        this.rootView = viewInflate;
        View viewFindViewById = viewInflate.findViewById(R.id.privonor_videoView);
        this.videoView = (VideoView) viewFindViewById;
        this.readyNotifier = new DeferredActions();
        this.onPreparedActions = new LinkedHashSet<>();
        this.onCompletionActions = new LinkedHashSet<>();
        this.onErrorActions = new LinkedHashSet<>();
        // setAudioFocusRequest exists only from API 26, so older devices keep the VideoView's
        // default audio focus behaviour.
        if (Build.VERSION.SDK_INT >= 26) {
            this.videoView.setAudioFocusRequest(2);
        }
        setupListeners();
    }

    public final void setupListeners() {
        final VideoView videoView = this.videoView;
        videoView.setOnPreparedListener(mediaPlayer -> handlePrepared(this, videoView, mediaPlayer));
        videoView.setOnCompletionListener(mediaPlayer -> handleCompletion(this, mediaPlayer));
        videoView.setOnErrorListener((mediaPlayer, what, extra) -> handleError(this, mediaPlayer, what, extra));
        videoView.getHolder().addCallback(new SurfaceHolderCallback(this));
    }

    public static final void handlePrepared(VideoViewPlayer videoViewPlayer, VideoView videoView, MediaPlayer mediaPlayer) {
        videoViewPlayer.mediaPlayer = mediaPlayer;
        // A volume failure is logged, or ignored when there is no logger, so the seek and the
        // callbacks below still run.
        try {
            videoViewPlayer.setMuted(videoViewPlayer.muted);
        } catch (Exception e) {
            EventLogger logSink = videoViewPlayer.logger;
            if (logSink != null) {
                LogEvent logEvent = logSink.error("Error trying to set volume on re-preparation.");
                CollectionsKt.addAll(logEvent.tags, new FeatureTag[]{videoViewPlayer.logTag});
                logEvent.throwable = e;
                logEvent.send();
            }
        }
        // Restore a seek requested before the player was (re)prepared.
        if (videoViewPlayer.seekPending) {
            videoViewPlayer.seekPending = false;
            // The two-argument MediaPlayer.seekTo exists only from API 26; older versions seek
            // through the VideoView instead.
            if (Build.VERSION.SDK_INT >= 26) {
                mediaPlayer.seekTo(videoViewPlayer.seekPosition, 3);
            } else {
                videoView.seekTo(videoViewPlayer.seekPosition);
            }
        }
        for (Function0<Unit> action : videoViewPlayer.onPreparedActions) {
            action.invoke();
        }
        // Deferred actions run after the registered prepared actions, so they see the player with
        // its volume and seek already applied.
        videoViewPlayer.readyNotifier.runPending();
    }

    public static final void handleCompletion(VideoViewPlayer videoViewPlayer, MediaPlayer mediaPlayer) {
        Iterator<Function0<Unit>> iterator = videoViewPlayer.onCompletionActions.iterator();
        while (iterator.hasNext()) {
            iterator.next().invoke();
        }
    }

    public static final boolean handleError(VideoViewPlayer videoViewPlayer, MediaPlayer mediaPlayer, int what, int extra) {
        // The framework's what and extra codes survive only in the message text; the exception
        // carries no cause.
        PlaybackException playbackException = new PlaybackException("Playback error: what: " + what + ", extra: " + extra, null);
        Iterator<Function1<PlaybackException, Unit>> iterator = videoViewPlayer.onErrorActions.iterator();
        while (iterator.hasNext()) {
            iterator.next().invoke(playbackException);
        }
        // Returning true tells MediaPlayer that the error was handled, so it does not also call
        // the completion listener.
        return true;
    }

    public final void setMuted(boolean muted) {
        // Sets both channels to silence or to full volume; while mediaPlayer is still null, either
        // branch does nothing.
        if (muted) {
            MediaPlayer mediaPlayer = this.mediaPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(0.0f, 0.0f);
                return;
            }
            return;
        }
        MediaPlayer mediaPlayer2 = this.mediaPlayer;
        if (mediaPlayer2 != null) {
            mediaPlayer2.setVolume(1.0f, 1.0f);
        }
    }

    public final void attachTo(AspectRatioFrameLayout frameLayout) {
        frameLayout.addView(this.rootView);
    }
}
