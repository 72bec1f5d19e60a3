package com.elvovia.ad.internal.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

/**
 * The video surface with the thumbnail over it and the loading indicator on top, in one container.
 */
public final class PlayerLayout {
    @NonNull public final FrameLayout containerView;
    @NonNull public final TextureView textureView;
    @NonNull public final ImageView thumbnailView;
    @NonNull public final LoadingIndicator loadingIndicator;

    public PlayerLayout(@NonNull Context context, @NonNull TextureView textureView) {
        this.containerView = new FrameLayout(context);
        this.textureView = textureView;
        this.thumbnailView = new ImageView(context);
        this.thumbnailView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.loadingIndicator = new LoadingIndicator(context);
        this.loadingIndicator.setVisibility(View.GONE);
        containerView.addView(textureView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        containerView.addView(thumbnailView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        containerView.addView(loadingIndicator, new FrameLayout.LayoutParams(96, 96, Gravity.CENTER));
    }

    /** Keeps the current video frame as the thumbnail, so it stays on screen once the player is freed. */
    public void saveThumbnail() {
        Bitmap frame = textureView.isAvailable() ? textureView.getBitmap() : null;
        if (frame != null) {
            thumbnailView.setImageBitmap(frame);
        }
        thumbnailView.setVisibility(View.VISIBLE);
    }
}
