package com.fyber.inneractive.sdk.response.nativead;

/** One asset of a native ad response; type 4 is the icon. */
public class NativeAssetResponse {

    public final int assetType;
    public final String url;

    public NativeAssetResponse(int assetType, String url) {
        this.assetType = assetType;
        this.url = url;
    }
}
