package com.fyber.inneractive.sdk.flow.nativead;

import android.net.Uri;

/** A loaded native ad asset: its type and where it is stored. */
public final class IconResult {

    public final int assetType;
    public final Uri uri;

    public IconResult(int assetType, Uri uri) {
        this.assetType = assetType;
        this.uri = uri;
    }
}
