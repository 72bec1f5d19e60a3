/*
 * Factory that creates a new ExoPlayer wrapped in a PlayerHolder whenever a state needs one, as
 * IdleState.prepare and SeekingState.restore do. Each build wires the player to the same media
 * item, texture view and layout, leaves it paused, and passes on the stall timeout from adInfo.
 * The logger field must be set before the first build, or build throws.
 */
package com.elvovia.ad.internal.movie.exoplayer;

import android.content.Context;
import android.view.TextureView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;

import com.elvovia.ad.internal.ad.AdInfo;
import com.elvovia.ad.internal.view.PlayerLayout;
import com.safedk.android.internal.partials.LINEVideoBridge;

public final class PlayerBuilder {
    @NonNull public final Context context;
    /**
     * One factory is created per builder and shared by every player it builds.
     */
    @NonNull public final DefaultMediaSourceFactory mediaSourceFactory;
    @NonNull public final TextureView textureView;
    @NonNull public final PlayerLayout playerLayout;
    @NonNull public final MediaItem mediaItem;
    @Nullable public final AdInfo adInfo;
    /**
     * Assigned from outside after construction; build refuses to run while it is null.
     */
    @Nullable public PlayerCallback logger = null;

    public PlayerBuilder(
            @NonNull Context context,
            @NonNull TextureView textureView,
            @NonNull PlayerLayout playerLayout,
            @NonNull MediaItem mediaItem,
            @Nullable AdInfo adInfo) {
        this.context = context;
        this.mediaSourceFactory = new DefaultMediaSourceFactory(context);
        this.textureView = textureView;
        this.playerLayout = playerLayout;
        this.mediaItem = mediaItem;
        this.adInfo = adInfo;
    }

    @NonNull
    public final PlayerHolder build() {
        if (this.logger == null) {
            throw new IllegalStateException(
                    "PlayerResourceBuilderImpl.registerCallback must be called.");
        }
        ExoPlayer.Builder exoPlayerBuilder = new ExoPlayer.Builder(this.context);
        exoPlayerBuilder.setMediaSourceFactory(mediaSourceFactory);
        ExoPlayer player = exoPlayerBuilder.build();
        LINEVideoBridge.exoPlayer3SetMediaItem(player, this.mediaItem);
        // Players start paused; playback begins only when a state calls play.
        player.setPlayWhenReady(false);
        LINEVideoBridge.exoPlayer3SetVideoTextureView(player, this.textureView);

        // Without adInfo the holder gets a null timeout, and every state then skips the stall
        // watchdog.
        final Long durationMs = this.adInfo == null ? null : this.adInfo.stallTimeoutMs;

        return new PlayerHolder(player, this.playerLayout, durationMs, this.logger);
    }
}
