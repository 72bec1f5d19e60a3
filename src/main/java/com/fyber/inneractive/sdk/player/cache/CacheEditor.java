package com.fyber.inneractive.sdk.player.cache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * An edit of one cache entry: bytes go to a temporary file, which {@link DiskCache#completeEdit} moves into
 * place on success or deletes on failure.
 */
public final class CacheEditor {

    public final DiskCache cache;
    public final CacheEntry cacheEntry;
    final File tempFile;
    public boolean hasErrors;
    public boolean committed;

    CacheEditor(DiskCache cache, CacheEntry cacheEntry) {
        this.cache = cache;
        this.cacheEntry = cacheEntry;
        this.tempFile = new File(cacheEntry.file.getPath() + ".tmp");
    }

    public void write(byte[] data) {
        try (FileOutputStream out = new FileOutputStream(tempFile)) {
            out.write(data);
        } catch (IOException e) {
            hasErrors = true;
        }
    }

    public void abortUnlessCommitted() {
        if (!committed) {
            DiskCache.completeEdit(cache, this, false);
            committed = true;
        }
    }
}
