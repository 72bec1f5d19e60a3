/*
 * Handles the result of loading one native ad asset and can shrink oversized icons through the
 * disk cache. onLoadResult ignores cancelled requests, reports errors or a null URI with no
 * result, and hands assets of type 4 to an IconScaleTask on the background executor. scaleIcon
 * halves the decode size until the longer side fits 2048 pixels, reuses a cached scaled copy when
 * there is one, and otherwise uses storeScaledIcon to encode the bitmap and write it under a key
 * derived from the file name.
 */
package com.fyber.inneractive.sdk.flow.nativead;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.fyber.inneractive.sdk.nativead.cache.NativeAdCache;
import com.fyber.inneractive.sdk.network.RequestCanceledException;
import com.fyber.inneractive.sdk.network.RequestListener;
import com.fyber.inneractive.sdk.player.cache.CacheEditor;
import com.fyber.inneractive.sdk.player.cache.DiskCache;
import com.fyber.inneractive.sdk.util.BitmapUtils;
import com.fyber.inneractive.sdk.util.IAlog;
import com.fyber.inneractive.sdk.util.TaskRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A {@link RequestListener} wrapping an {@link AssetLoadListener}.
 * Assets of type 4 are scaled in the background and delivered on the main thread;
 * other results are delivered directly using the wrapped listener.
 */
public final class IconLoader implements RequestListener {

    public static final String logTag = IAlog.tag(IconLoader.class);
    /**
     * The whole file name must match, lowercase only, with group 1 as the base name: "abc.123"
     * gives "abc", which scaleIcon turns into the key "abc_icon"; an uppercase name does not
     * match, so that icon is not scaled.
     */
    public static final Pattern fileNamePattern = Pattern.compile("([a-z0-9_-]+)\\.\\d+");

    public final com.fyber.inneractive.sdk.response.nativead.NativeAssetResponse response;
    public final AssetLoadListener listener;

    public IconLoader(com.fyber.inneractive.sdk.response.nativead.NativeAssetResponse response, AssetLoadListener listener) {
        this.response = response;
        this.listener = listener;
    }

    @Override
    public final void onLoadResult(Object result, Exception error, boolean fromCache) {
        Uri uri = (Uri)result;
        // A cancelled request produces no callback at all.
        if (!(error instanceof RequestCanceledException)) {
            if (error != null || uri == null) {
                this.listener.onAssetLoaded(null, error, this.response);
                return;
            }
            if (this.response.assetType == 4) {
                TaskRunner.backgroundExecutor.execute(new IconScaleTask(this, uri));
                return;
            }
            this.listener.onAssetLoaded(new IconResult(this.response.assetType, uri), null, this.response);
        }
    }

    public static Uri scaleIcon(Uri iconUri) {
        Uri scaledUri;
        String iconPath = iconUri.getPath();
        DiskCache cacheManager = NativeAdCache.diskCache;
        // With no file path, or no open disk cache, the icon is used unscaled.
        if (iconPath == null || cacheManager == null || cacheManager.isClosed()) {
            return iconUri;
        }

        // Will hold the scaled icon file's name for caching
        String cacheFileName = null;

        // Will hold the image's dimensions
        BitmapFactory.Options size = BitmapUtils.decodeBounds(iconPath);
        if (size == null) {
            return iconUri;
        }

        // Halving until the larger dimension is at most 2048px
        int divisor = 1;
        // Integer division with power-of-two steps: for 5000x3000, 5000/1 and 5000/2=2500 exceed
        // 2048, then 5000/4=1250 does not, so the divisor is 4.
        while (Math.max(size.outWidth, size.outHeight) / divisor > 2048) {
            divisor *= 2;
        }
        // Icons already within 2048 pixels keep their original URI.
        if (divisor == 1) {
            return iconUri;
        }

        // Extracting original icon's name and creating expected scaled icon's name
        Matcher matcher = fileNamePattern.matcher(new File(iconPath).getName());
        if (matcher.matches()) {
            cacheFileName = matcher.group(1) + "_icon";
        }
        if (cacheFileName == null) {
            IAlog.verbose("%sUnexpected cache file name, not scaling: %s", logTag, iconPath);
            return iconUri;
        }

        // Checking if scaled icon exists in cache
        String cachedScaledIconPath = cacheManager.getCachedFilePath(cacheFileName);
        // The key depends only on the base name and not on the divisor, so an earlier scaled copy
        // is returned without decoding again.
        scaledUri = cachedScaledIconPath != null ? Uri.fromFile(new File(cachedScaledIconPath)) : null;
        if (scaledUri != null) {
            return scaledUri;
        }

        // Decoding the icon at 1/divisor of its size and storing it in the cache
        Bitmap bitmap = BitmapUtils.decodeFile(iconPath, divisor);
        if (bitmap == null) {
            return iconUri;
        }
        try {
            scaledUri = storeScaledIcon(cacheManager, cacheFileName, bitmap);
        } finally {
            // The compressed bytes are already copied by then, so the bitmap is freed even when
            // storing throws.
            bitmap.recycle();
        }
        // When storing fails, the unscaled original is returned instead.
        return scaledUri != null ? scaledUri : iconUri;
    }

    /**
     * Stores the scaled icon in the disk cache as PNG when it has an alpha channel, otherwise as JPEG,
     * and returns its URI.
     */
    public static Uri storeScaledIcon(DiskCache cacheManager, String cacheKey, Bitmap bitmap) {
        // Declared outside the try so that the finally block can abort an edit that was left
        // uncommitted.
        CacheEditor entry = null;
        try {
            ByteArrayOutputStream fos = new ByteArrayOutputStream();
            boolean isCompressed = false;
            if (bitmap.hasAlpha()) {
                if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                    isCompressed = true;
                }
            } else if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)) {
                isCompressed = true;
            }
            // A failed compression returns null, and scaleIcon then falls back to the original
            // URI.
            if (!isCompressed) {
                return null;
            }

            entry = cacheManager.edit(cacheKey);
            Uri cachedPath = null;
            // When no editor is obtained, the URI of any file already cached under the key is
            // returned, or null if there is none.
            if (entry == null) {
                String cachedFilePath = cacheManager.getCachedFilePath(cacheKey);
                if (cachedFilePath != null) {
                    cachedPath = Uri.fromFile(new File(cachedFilePath));
                }
                return cachedPath;
            }

            entry.write(fos.toByteArray());
            // On a write error the edit is closed as failed and the entry is removed, so the
            // lookup below does not return a partly written file.
            if (entry.hasErrors) {
                DiskCache.completeEdit(entry.cache, entry, false);
                entry.cache.remove(entry.cacheEntry.key);
            } else {
                DiskCache.completeEdit(entry.cache, entry, true);
            }
            // Marking the entry committed stops abortUnlessCommitted in the finally block from
            // undoing the completed edit.
            entry.committed = true;

            String cachedFilePath = cacheManager.getCachedFilePath(cacheKey);
            if (cachedFilePath != null) {
                cachedPath = Uri.fromFile(new File(cachedFilePath));
            }
            return cachedPath;
        } catch (Exception e) {
            IAlog.verbose("%sFailed to store scaled icon: %s", logTag, e.getMessage());
            return null;
        } finally {
            if (entry != null) {
                entry.abortUnlessCommitted();
            }
        }
    }
}
