package com.fyber.inneractive.sdk.flow.nativead;

import com.fyber.inneractive.sdk.response.nativead.NativeAssetResponse;

/** Receives a loaded native ad asset, or the error (result null). */
public interface AssetLoadListener {
    void onAssetLoaded(IconResult result, Exception error, NativeAssetResponse response);
}
