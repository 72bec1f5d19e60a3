/*
 * Represents an ad resource fetched from a URL. performDownload logs the request and launches a
 * download job through the shared cache manager, wrapping the caller's callback in a
 * DownloadCallback tied to this resource.
 */
package io.privonor.wave;

import kotlin.TuplesKt;

public abstract class AdResourceAction extends AdResource {
    public final String resourceUrl;

    public AdResourceAction(String resourceUrl, String file, boolean enabled, AssetHandle assetHandle) {

        super(file, enabled, assetHandle);
        this.resourceUrl = resourceUrl;
    }

    @Override // io.privonor.wave.AdResource
    public final void performDownload(ResourceCallback listener) {
        WaveLogger.instance.trace(LogCategory.AdResource, LogCategory.Network, "Downloading ad resource", TuplesKt.to(AdIdState.INSTANCE, url), TuplesKt.to(UrlType.INSTANCE, this.resourceUrl));
        DownloadCallback wrapped = new DownloadCallback(listener, this);
        CacheManager cacheManager = AdSdkRegistry.cacheManager.getValue();
        String str = this.resourceUrl;
        cacheManager.getClass();
        MainThreadPoster.launch(new ResourceDownloadJob(cacheManager, str, null, wrapped));
    }

    public AdResourceAction(String url, String file, AssetHandle assetHandle, int mask) {
        // enabled is always true here, and when bit 8 of mask is set the passed assetHandle is
        // replaced by null; for example, mask 8 gives null and mask 0 keeps the handle.
        this(url, file, true, (mask & 8) != 0 ? null : assetHandle);
    }
}
