package com.fyber.inneractive.sdk.flow.nativead;

import android.net.Uri;

import com.fyber.inneractive.sdk.util.IAlog;
import com.fyber.inneractive.sdk.util.TaskRunner;

/**
 * A task dispatched by {@link IconLoader} to scale oversized icons in the background,
 * posting the result to the main thread.
 */
public final class IconScaleTask implements Runnable {

    public final IconLoader iconLoader;
    public final Uri iconUri;

    public IconScaleTask(IconLoader iconLoader, Uri iconUri) {
        this.iconLoader = iconLoader;
        this.iconUri = iconUri;
    }

    @Override
    public final void run() {
        IconLoader iconLoader = this.iconLoader;
        Uri iconUri = this.iconUri;
        // Throws NullPointerException here for a null loader, before any scaling work.
        iconLoader.getClass();
        try {
            iconUri = IconLoader.scaleIcon(iconUri);
        } catch (Throwable th) {
            // Any failure, including out of memory, keeps the original uri so the icon is still
            // delivered.
            IAlog.verbose("%sFailed to scale icon: %s", IconLoader.logTag, th.getMessage());
        }
        TaskRunner.mainHandler.post(new IconDeliveryTask(iconLoader, iconUri));
    }
}
