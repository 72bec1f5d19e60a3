package com.fyber.inneractive.sdk.flow.nativead;

import android.net.Uri;

/**
 * A task posted by {@link IconScaleTask} to the main thread
 * to deliver the result of an {@link IconLoader}.
 */
public final class IconDeliveryTask implements Runnable {

    public final IconLoader iconLoader;
    public final Uri iconUri;

    public IconDeliveryTask(IconLoader iconLoader, Uri iconUri) {
        this.iconLoader = iconLoader;
        this.iconUri = iconUri;
    }

    /**
     * Runs on the main thread; the uri is the scaled icon, or the original when scaling failed or
     * was skipped.
     */
    @Override
    public final void run() {
        IconLoader iconLoader = this.iconLoader;
        iconLoader.listener.onAssetLoaded(new IconResult(iconLoader.response.assetType, this.iconUri), null, iconLoader.response);
    }
}
