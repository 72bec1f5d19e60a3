/*
 * Tests IconLoader.onLoadResult for native assets. For the asset of type 4, a 100-pixel image is
 * delivered at its own Uri. A 3000-pixel one arrives later, scaled to 1500 pixels and written into
 * the NativeAdCache disk cache under the file's base name plus _icon. An asset of type 2 is
 * delivered during the call itself. A failure is passed on with a null result, while a
 * RequestCanceledException produces no callback.
 */
package com.fyber.inneractive.sdk.flow.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;

import com.fyber.inneractive.sdk.nativead.cache.NativeAdCache;
import com.fyber.inneractive.sdk.network.RequestCanceledException;
import com.fyber.inneractive.sdk.player.cache.DiskCache;
import com.fyber.inneractive.sdk.response.nativead.NativeAssetResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IconLoaderTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes a blank square PNG with the given side length for the loader to read.
     */
    private File image(String name, int size) throws Exception {
        File f = new File(tmp.getRoot(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    private IconResult load(NativeAssetResponse response, Uri uri) throws Exception {
        AtomicReference<IconResult> result = new AtomicReference<>();
        new IconLoader(response, (r, e, resp) -> result.set(r)).onLoadResult(uri, null, false);
        // Polls for up to about 5 seconds, sleeping so work off the main thread can finish and
        // idling the main looper so a result posted there reaches the callback.
        for (int i = 0; i < 500 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }

    @Test
    public void largeIconIsScaledIntoCacheAndSmallOneDeliveredAsIs() throws Exception {
        // Points the static disk cache at a temporary folder, so the scaled icon lands under
        // cache/.
        NativeAdCache.diskCache = new DiskCache(tmp.newFolder("cache"));
        NativeAssetResponse icon = new NativeAssetResponse(4, "https://ads.test/icon");

        Uri small = Uri.fromFile(image("small.1", 100));
        assertEquals(small, load(icon, small).uri);

        // The 3000x3000 image "abc.1" is expected back as cache/abc_icon with a decoded width of
        // 1500, half the original side.
        IconResult scaled = load(icon, Uri.fromFile(image("abc.1", 3000)));
        assertEquals(4, scaled.assetType);
        assertEquals(new File(tmp.getRoot(), "cache/abc_icon").getAbsolutePath(), scaled.uri.getPath());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(scaled.uri.getPath(), bounds);
        assertEquals(1500, bounds.outWidth);
    }

    @Test
    public void otherAssetsDeliveredAtOnceAndErrorsReported() {
        NativeAssetResponse image = new NativeAssetResponse(2, "https://ads.test/img");
        Uri uri = Uri.parse("file:///x/img.1");
        AtomicReference<Object[]> got = new AtomicReference<>();
        IconLoader loader = new IconLoader(image, (r, e, resp) -> got.set(new Object[]{r, e, resp}));

        // No looper idling here: the result for type 2 must already be set when onLoadResult
        // returns.
        loader.onLoadResult(uri, null, false);
        assertEquals(uri, ((IconResult) got.get()[0]).uri);

        Exception failure = new Exception("404");
        loader.onLoadResult(null, failure, false);
        assertNull(got.get()[0]);
        assertSame(failure, got.get()[1]);

        got.set(null);
        // got was reset to null first, so it staying null proves that cancellation produced no
        // callback.
        loader.onLoadResult(null, new RequestCanceledException(), false);
        assertNull(got.get());
    }
}
