package com.fyber.inneractive.sdk.player.cache;

import java.io.File;

/** One key of a {@link DiskCache} and its file. */
public final class CacheEntry {

    public final String key;
    public final File file;

    CacheEntry(String key, File file) {
        this.key = key;
        this.file = file;
    }
}
