/*
 * Builds extra request headers: a fixed user-agent value and, when it can be read, a hash from the
 * app info.
 */
package io.privonor.wave;

import java.util.LinkedHashMap;

public final class RequestHeaders {

    public final TrackingInfoProvider sdkInfo;

    public RequestHeaders(TrackingInfoProvider trackingInfoProvider) {
        this.sdkInfo = trackingInfoProvider;
    }

    public final LinkedHashMap<String, String> getHeaders() {
        // LinkedHashMap keeps insertion order, so the user-agent header always comes before the
        // hash.
        LinkedHashMap<String, String> headers = new LinkedHashMap<>();
        headers.put("x-privonor-ua", "Android/11100200");
        String appHash;
        try {
            appHash = sdkInfo.buildAppInfo().hash;
        } catch (Exception e) {
            WaveLogger.INSTANCE.error(LogCategory.Unknown, "Unknown error happened", e);
            appHash = null;
        }
        if (appHash != null) {
            headers.put("x-privonor-sdk-hash", appHash);
        }

        return headers;
    }
}
