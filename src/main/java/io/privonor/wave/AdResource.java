package io.privonor.wave;

import java.io.File;
import java.util.ArrayList;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A remote ad asset cached on disk. localPath is set once the download succeeds and cleared when
 * the file is gone.
 */
public abstract class AdResource {
    public final String url;
    public final AssetHandle storage;
    public boolean downloadStarted;
    public final ArrayList callbacks;
    public volatile String localPath;

    public AdResource(String url, AssetHandle storage) {
        this(url, true, storage);
    }

    public AdResource(String url, boolean preloadIfNeeded, AssetHandle storage) {
        this.url = url;
        this.storage = storage;
        this.callbacks = new ArrayList();
        // The preload runs on another thread and may begin before the caller has the object.
        if (preloadIfNeeded) {
            MainThreadPoster.runAsync(new AdResourcePreloader(this));
        }
    }

    public synchronized boolean isAvailableLocally() {
        String path = this.localPath;
        if (path == null) { return false; }
        boolean exists = new File(path).exists();
        // A recorded path with no file behind it is logged and cleared, so a later download starts
        // again rather than pointing to a missing file.
        if (!exists) {
            WaveLogger.instance.warn(LogCategory.AdResource, "Resource was successfully downloaded but not available as file",
                    TuplesKt.to(AdIdState.INSTANCE, this.url), TuplesKt.to("LocalPath", path));
            deleteLocalFile();
            return false;
        }
        return true;
    }

    public final void deleteLocalFile() {
        String file = this.localPath;
        if (file != null) {
            // The path is cleared before deletion is scheduled, so readers stop using it at once
            // even though the file is removed later on the IO dispatcher.
            this.localPath = null;
            CacheManager p = AdSdkRegistry.cacheManager.getValue();
            MainThreadPoster.runIo(new DeleteFileTask(p, file));
        }
    }

    public final void notifyCallbacks(Object result) {
        ArrayList list;
        // Copy and clear under the lock, then invoke outside it: each callback runs at most once,
        // and callbacks can register new ones without deadlock.
        synchronized (this) {
            list = new ArrayList(this.callbacks);
            this.callbacks.clear();
            Unit unit = Unit.INSTANCE;
        }
        for (Object callback : list) {
            ((Function1) callback).invoke(result);
        }
    }

    public static void download(AdResource self) {
        if (self.isAvailableLocally()) {
            boolean isVideo = self instanceof VideoResource;
            WaveLogger.instance.trace(LogCategory.AdResource, "Ad resource already available locally, skipping download",
                    TuplesKt.to(AdIdState.INSTANCE, self.url), TuplesKt.to("isVideo", isVideo));
            return;
        }
        // The flag is never reset in this class, so after a failed download this method will not
        // start another.
        synchronized (self) {
            if (self.downloadStarted) { return; } // Avoid starting the download twice.
            self.downloadStarted = true;
        }
        self.performDownload(new ResourceCallback(self));
    }

    public abstract void performDownload(ResourceCallback callback);
}
