package com.fyber.inneractive.sdk.player.cache;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/** Files kept in one directory, one per key; a key has at most one edit at a time. */
public class DiskCache {

    private final File directory;
    private final Set<String> editing = new HashSet<>();
    private boolean closed;

    public DiskCache(File directory) {
        this.directory = directory;
        directory.mkdirs();
    }

    public synchronized boolean isClosed() {
        return closed;
    }

    public synchronized void close() {
        closed = true;
    }

    private File fileFor(String key) {
        return new File(directory, key);
    }

    /** The path of the key's file, or null when it is not cached. */
    public synchronized String getCachedFilePath(String key) {
        File file = fileFor(key);
        return !closed && file.isFile() ? file.getAbsolutePath() : null;
    }

    /** An editor for the key, or null when the cache is closed or the key is being edited. */
    public synchronized CacheEditor edit(String key) {
        if (closed || !editing.add(key)) {
            return null;
        }
        return new CacheEditor(this, new CacheEntry(key, fileFor(key)));
    }

    public synchronized boolean remove(String key) {
        return fileFor(key).delete();
    }

    public static void completeEdit(DiskCache cache, CacheEditor editor, boolean success) {
        synchronized (cache) {
            if (!cache.editing.remove(editor.cacheEntry.key)) {
                return;
            }
            if (success && !editor.hasErrors && editor.tempFile.renameTo(editor.cacheEntry.file)) {
                return;
            }
            editor.tempFile.delete();
        }
    }
}
