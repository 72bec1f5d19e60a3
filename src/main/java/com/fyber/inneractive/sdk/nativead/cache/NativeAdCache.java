package com.fyber.inneractive.sdk.nativead.cache;

import com.fyber.inneractive.sdk.player.cache.DiskCache;

/** The disk cache of native ad assets, set when the SDK opens it. */
public final class NativeAdCache {

    public static volatile DiskCache diskCache;

    private NativeAdCache() {
    }
}
