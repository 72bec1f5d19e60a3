/*
 * Wraps one ExoPlayer together with the main-thread handler, layout, stall timeout and callback
 * that the playback states share. It listens to its own player: state changes and errors become
 * PlayerCallback calls, and each PlaybackException code is mapped to an AdCheckErrorCode inside a
 * DetailedError. It also runs the stall watchdog. A state stores a StallDeadline in stallDeadline
 * and calls checkStall, which posts itself again on the handler, with the deadline object as
 * token, until the deadline passes or a state removes those callbacks. The states keep
 * stallDeadline either null or equal to the token of the check chain they last started, and clear
 * it whenever they cancel.
 */
package com.elvovia.ad.internal.movie.exoplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.common.C;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import com.elvovia.ad.internal.AdCheckErrorCode;
import com.elvovia.ad.internal.DetailedError;
import com.elvovia.ad.internal.view.PlayerLayout;

public final class PlayerHolder implements Player.Listener {
    @NonNull public final ExoPlayer player;
    /**
     * Bound to the main looper, so stall checks run on the main thread whatever thread started
     * them.
     */
    @NonNull public final Handler handler;
    @NonNull public final PlayerLayout playerLayout;
    /**
     * Stall timeout in ms, taken from adInfo.stallTimeoutMs; null means no state ever starts a
     * watchdog for this player.
     */
    @Nullable public final Long durationMs;
    @NonNull public final PlayerCallback logger;
    /**
     * Set and cleared by the states; this class only reads it through the argument passed to
     * checkStall.
     */
    @Nullable public StallDeadline stallDeadline;

    public PlayerHolder(
            @NonNull ExoPlayer player, @NonNull PlayerLayout playerLayout, @Nullable Long durationMs,
            @NonNull PlayerCallback logger) {
        this.player = player;
        // Each holder listens to its own player, so every callback below concerns this player
        // only.
        this.player.addListener(this);
        this.handler = new Handler(Looper.getMainLooper());
        this.playerLayout = playerLayout;
        this.durationMs = durationMs;
        this.logger = logger;
        this.stallDeadline = null;
    }

    @Override
    public final void onPlayerError(@NonNull PlaybackException error) {
        PlayerCallback logger = this.logger;
        final AdCheckErrorCode adCheckErrorCode;
        // Maps each PlaybackException code one-to-one to the AdCheckErrorCode of the same name;
        // the PlaybackException itself goes into the DetailedError too, so its message and cause
        // are kept.
        switch (error.errorCode) {
            case PlaybackException.ERROR_CODE_UNSPECIFIED:
                adCheckErrorCode = AdCheckErrorCode.EXO_PLAYER_ERROR_CODE_UNSPECIFIED;
                break;
            case PlaybackException.ERROR_CODE_REMOTE_ERROR:
                adCheckErrorCode = AdCheckErrorCode.EXO_PLAYER_ERROR_CODE_REMOTE_ERROR;
                break;
            case PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW:
                adCheckErrorCode = AdCheckErrorCode.EXO_PLAYER_ERROR_CODE_BEHIND_LIVE_WINDOW;
                break;
            case PlaybackException.ERROR_CODE_TIMEOUT:
                adCheckErrorCode = AdCheckErrorCode.EXO_PLAYER_ERROR_CODE_TIMEOUT;
                break;
            case PlaybackException.ERROR_CODE_FAILED_RUNTIME_CHECK:
                adCheckErrorCode = AdCheckErrorCode.EXO_PLAYER_ERROR_CODE_FAILED_RUNTIME_CHECK;
                break;
            // Input/output codes: network, HTTP status or content type, missing file, permission
            // and cleartext failures while loading media.
            case PlaybackException.ERROR_CODE_IO_UNSPECIFIED:
                adCheckErrorCode = AdCheckErrorCode.EXO_PLAYER_ERROR_CODE_IO_UNSPECIFIED;
                break;
            case PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED:
                adCheckErrorCode =
                        AdCheckErrorCode.EXO_PLAYER_ERROR_CODE_IO_NETWORK_CONNECTION_FAILED;
                break;
            case PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT:
                adCheckErrorCode =
                        AdCheckErrorCode.EXO_PLAYER_ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT;
                break;
            case PlaybackException.ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE:
                adCheckErrorCode =
                        AdCheckErrorCode.EXO_PLAYER_ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE;
                break;
            case PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS:
                adCheckErrorCode = AdCheckErrorCode.EXO_PLAYER_ERROR_CODE_IO_BAD_HTTP_STATUS;
                break;
            case PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND:
                adCheckErrorCode = AdCheckErrorCode.EXO_PLAYER_ERROR_CODE_IO_FILE_NOT_FOUND;
                break;
            case PlaybackException.ERROR_CODE_IO_NO_PERMISSION:
                adCheckErrorCode = AdCheckErrorCode.EXO_PLAYER_ERROR_CODE_IO_NO_PERMISSION;
                break;
            case PlaybackException.ERROR_CODE_IO_CLEARTEXT_NOT_PERMITTED:
                adCheckErrorCode =
                        AdCheckErrorCode.EXO_PLAYER_ERROR_CODE_IO_CLEARTEXT_NOT_PERMITTED;
                break;
            case PlaybackException.ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE:
                adCheckErrorCode =
                        AdCheckErrorCode.EXO_PLAYER_ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE;
                break;
            // Parsing codes: container or manifest data that is malformed or not supported.
            case PlaybackException.ERROR_CODE_PARSING_CONTAINER_MALFORMED:
                adCheckErrorCode =
                        AdCheckErrorCode.EXO_PLAYER_ERROR_CODE_PARSING_CONTAINER_MALFORMED;
                break;
            case PlaybackException.ERROR_CODE_PARSING_MANIFEST_MALFORMED:
                adCheckErrorCode =
                        AdCheckErrorCode.EXO_PLAYER_ERROR_CODE_PARSING_MANIFEST_MALFORMED;
                break;
            case PlaybackException.ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED:
                adCheckErrorCode =
                        AdCheckErrorCode.EXO_PLAYER_ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED;
                break;
            case PlaybackException.ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED:
                adCheckErrorCode =
                        AdCheckErrorCode.EXO_PLAYER_ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED;
                break;
            // Decoder codes: decoder setup or lookup failures and decoding failures, including
            // formats beyond what the device supports.
            case PlaybackException.ERROR_CODE_DECODER_INIT_FAILED:
                adCheckErrorCode = AdCheckErrorCode.EXO_PLAYER_ERROR_CODE_DECODER_INIT_FAILED;
                break;
            case PlaybackException.ERROR_CODE_DECODER_QUERY_FAILED:
                adCheckErrorCode = AdCheckErrorCode.EXO_PLAYER_ERROR_CODE_DECODER_QUERY_FAILED;
                break;
            case PlaybackException.ERROR_CODE_DECODING_FAILED:
                adCheckErrorCode = AdCheckErrorCode.EXO_PLAYER_ERROR_CODE_DECODING_FAILED;
                break;
            case PlaybackException.ERROR_CODE_DECODING_FORMAT_EXCEEDS_CAPABILITIES:
                adCheckErrorCode =
                        AdCheckErrorCode.EXO_PLAYER_ERROR_CODE_DECODING_FORMAT_EXCEEDS_CAPABILITIES;
                break;
            case PlaybackException.ERROR_CODE_DECODING_FORMAT_UNSUPPORTED:
                adCheckErrorCode =
                        AdCheckErrorCode.EXO_PLAYER_ERROR_CODE_DECODING_FORMAT_UNSUPPORTED;
                break;
            // Audio track codes: the audio output could not be created or written to.
            case PlaybackException.ERROR_CODE_AUDIO_TRACK_INIT_FAILED:
                adCheckErrorCode = AdCheckErrorCode.EXO_PLAYER_ERROR_CODE_AUDIO_TRACK_INIT_FAILED;
                break;
            case PlaybackException.ERROR_CODE_AUDIO_TRACK_WRITE_FAILED:
                adCheckErrorCode =
                        AdCheckErrorCode.EXO_PLAYER_ERROR_CODE_AUDIO_TRACK_WRITE_FAILED;
                break;
            // DRM codes: scheme, provisioning, license, content and device failures.
            case PlaybackException.ERROR_CODE_DRM_UNSPECIFIED:
                adCheckErrorCode = AdCheckErrorCode.EXO_PLAYER_ERROR_CODE_DRM_UNSPECIFIED;
                break;
            case PlaybackException.ERROR_CODE_DRM_SCHEME_UNSUPPORTED:
                adCheckErrorCode = AdCheckErrorCode.EXO_PLAYER_ERROR_CODE_DRM_SCHEME_UNSUPPORTED;
                break;
            case PlaybackException.ERROR_CODE_DRM_PROVISIONING_FAILED:
                adCheckErrorCode =
                        AdCheckErrorCode.EXO_PLAYER_ERROR_CODE_DRM_PROVISIONING_FAILED;
                break;
            case PlaybackException.ERROR_CODE_DRM_CONTENT_ERROR:
                adCheckErrorCode = AdCheckErrorCode.EXO_PLAYER_ERROR_CODE_DRM_CONTENT_ERROR;
                break;
            case PlaybackException.ERROR_CODE_DRM_LICENSE_ACQUISITION_FAILED:
                adCheckErrorCode =
                        AdCheckErrorCode.EXO_PLAYER_ERROR_CODE_DRM_LICENSE_ACQUISITION_FAILED;
                break;
            case PlaybackException.ERROR_CODE_DRM_DISALLOWED_OPERATION:
                adCheckErrorCode =
                        AdCheckErrorCode.EXO_PLAYER_ERROR_CODE_DRM_DISALLOWED_OPERATION;
                break;
            case PlaybackException.ERROR_CODE_DRM_SYSTEM_ERROR:
                adCheckErrorCode = AdCheckErrorCode.EXO_PLAYER_ERROR_CODE_DRM_SYSTEM_ERROR;
                break;
            case PlaybackException.ERROR_CODE_DRM_DEVICE_REVOKED:
                adCheckErrorCode = AdCheckErrorCode.EXO_PLAYER_ERROR_CODE_DRM_DEVICE_REVOKED;
                break;
            case PlaybackException.ERROR_CODE_DRM_LICENSE_EXPIRED:
                adCheckErrorCode = AdCheckErrorCode.EXO_PLAYER_ERROR_CODE_DRM_LICENSE_EXPIRED;
                break;
            // Any code not listed above, including custom codes, maps to the unknown value rather
            // than failing.
            default:
                adCheckErrorCode = AdCheckErrorCode.EXO_PLAYER_UNKNOWN_ERROR_CODE;
        }
        // Only reports through the callback; nothing here releases the player or touches
        // stallDeadline.
        logger.onPlayerError(new DetailedError(adCheckErrorCode, error));
    }

    /** Reports a stall once the deadline has passed; otherwise checks again in 500 ms. */
    public final void checkStall(@NonNull final StallDeadline stallDeadline) {
        // The test is strict: at now equal to the deadline another check is posted. Example: a
        // 3000 ms timeout started at uptime 10000 gives deadline 13000; the checks at about 10000,
        // 10500 … 13000 post again, and the one at about 13500 reports.
        final long now = SystemClock.uptimeMillis();
        if (now > stallDeadline.deadlineMs) {
            // No further check is posted after the report, so the chain ends here, while
            // stallDeadline still holds the expired token until a state clears it.
            logger.onPlayerError(new DetailedError(AdCheckErrorCode.FIVE_EXO_PLAYER_ERROR_STALL_TIMEOUT));
        } else {
            // Posting with the deadline object as token lets
            // removeCallbacksAndMessages(stallDeadline) cancel exactly this chain; the time is
            // read again so each check falls 500 ms after the previous one ran.
            handler.postAtTime(() -> checkStall(stallDeadline), stallDeadline,
                    SystemClock.uptimeMillis() + 500);
        }
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
        switch (state) {
            case Player.STATE_BUFFERING:
                logger.onPlayerBuffering();
                break;
            case Player.STATE_READY:
                long durationMs = player.getDuration();
                // ExoPlayer reports C.TIME_UNSET while the duration is unknown; it is passed on as
                // -1.
                if (durationMs == C.TIME_UNSET) {
                    // unknown duration
                    durationMs = -1;
                }
                logger.onPlayerReady(durationMs);
                break;
            case Player.STATE_ENDED:
                logger.onPlaybackEnded();
                break;
            // The idle state and any other value produce no callback.
            default:
                String.format("onPlaybackStateChanged: %d", state);
        }
    }
}
