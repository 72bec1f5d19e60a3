/*
 * Sends each tracking URL one GET on the shared background pool and only logs the outcome; callers
 * get no result, no callback and no retry.
 */
package com.fyber.inneractive.sdk.network;

import com.fyber.inneractive.sdk.util.IAlog;
import com.fyber.inneractive.sdk.util.TaskRunner;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Fires tracking pixels: one GET per URL on a background thread, following redirects. */
public final class TrackingRequests {

    private static final String logTag = IAlog.tag(TrackingRequests.class);

    private TrackingRequests() {
    }

    public static void fire(String url) {
        // Returns at once, so a caller on the main thread never waits on the network.
        TaskRunner.backgroundExecutor.execute(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                int code = connection.getResponseCode();
                // getInputStream throws for codes of 400 and above, so those read the error stream
                // instead; that stream can be null when there is no body, hence the check.
                try (InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                    if (in != null) {
                        while (in.read() != -1) { }
                    }
                }
                IAlog.verbose("%sTracking url %s answered %d", logTag, url, code);
            } catch (IOException | RuntimeException e) {
                IAlog.verbose("%sTracking url %s failed: %s", logTag, url, e.getMessage());
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        });
    }
}
