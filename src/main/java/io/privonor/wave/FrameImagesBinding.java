/*
 * Groups a FrameLayout root with its icon and badge ImageViews as fields; getRoot returns the
 * FrameLayout.
 */
package io.privonor.wave;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

public final class FrameImagesBinding implements ViewBinding {
    public final ImageView badge;
    public final FrameLayout rootView;

    /**
     * The first ImageView argument becomes icon, the second badge.
     */
    public FrameImagesBinding(FrameLayout frameLayout, ImageView imageView, ImageView imageView2) {
        this.rootView = frameLayout;
        this.icon = imageView;
        this.badge = imageView2;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public final ImageView icon;
}
