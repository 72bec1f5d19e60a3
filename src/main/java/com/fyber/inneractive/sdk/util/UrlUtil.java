package com.fyber.inneractive.sdk.util;

import android.net.Uri;
import android.text.TextUtils;

/** URL checks. */
public final class UrlUtil {

    private UrlUtil() {
    }

    /** True for a non-empty URL with a scheme and something after it, e.g. "https://host/x" or "market://details?id=a". */
    public static boolean isValidUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url.trim());
        return !TextUtils.isEmpty(uri.getScheme()) && !TextUtils.isEmpty(uri.getSchemeSpecificPart());
    }
}
