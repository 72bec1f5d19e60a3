// Stand-in for the call-site hook library's ExoPlayer bridge (not served by any registry): passes each call on to the player.
package com.safedk.android.internal.partials;

import android.view.TextureView;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;

public final class LINEVideoBridge {
    private LINEVideoBridge() {}

    public static void exoPlayer3Play(ExoPlayer player) {
        player.play();
    }

    public static void exoPlayer3Pause(ExoPlayer player) {
        player.pause();
    }

    public static void exoPlayer3Release(ExoPlayer player) {
        player.release();
    }

    public static void exoPlayer3SetMediaItem(ExoPlayer player, MediaItem mediaItem) {
        player.setMediaItem(mediaItem);
    }

    public static void exoPlayer3SetVideoTextureView(ExoPlayer player, TextureView textureView) {
        player.setVideoTextureView(textureView);
    }
}
