/*
 * Runs GET requests off the calling thread for script downloads and URL pings. Each outcome goes
 * to a success or failure consumer on a pool thread. Connections come from the given
 * HttpConnectionFactory. shutdown stops accepting work, lets queued requests finish, and flushes
 * that factory's cache.
 */
package com.iab.omid.library.ogury.jsexecutor.jsengine;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

public class ResourceFetcher {

    private final ExecutorService executor;
    private final HttpConnectionFactory connectionFactory;
    private final AtomicBoolean released;

    {
        // A cached pool gives each request its own thread when none is idle, so a slow download
        // does not delay pings.
        executor = Executors.newCachedThreadPool();
        released = new AtomicBoolean(false);
    }

    public ResourceFetcher(HttpConnectionFactory connectionFactory) {
        this.connectionFactory = connectionFactory;
    }

    void fetchAsync(@NonNull String url, @NonNull Consumer<String> success, @NonNull Consumer<Exception> onFailure) {
        runIfActive(() -> {
            try {
                // IOException covers network errors, malformed URLs and getInputStream failures on
                // error status codes; runtime errors are reported the same way.
                success.accept(fetchText(url));
            } catch (IOException | RuntimeException e) {
                onFailure.accept(e);
            }
        }, onFailure);
    }

    void pingAsync(@NonNull String url, @NonNull Consumer<Void> success, @NonNull Consumer<Exception> onFailure) {
        runIfActive(() -> {
            try {
                pingUrl(url);
                success.accept(null);
            } catch (IOException | RuntimeException e) {
                onFailure.accept(e);
            }
        }, onFailure);
    }

    void shutdown() {
        // Only the first call proceeds. The flush is queued before shutdown, so it still runs
        // after requests already queued.
        boolean willRelease = released.compareAndSet(false, true);
        if (!willRelease) {
            return;
        }

        executor.execute(connectionFactory::flushCache);
        executor.shutdown();
    }

    private void runIfActive(Runnable taskToRun, Consumer<Exception> onFailure) {
        // After shutdown, tasks are dropped without calling either consumer; only a rejection from
        // a racing shutdown reaches onFailure.
        if (released.get()) {
            return;
        }

        try {
            executor.execute(taskToRun);
        } catch (RejectedExecutionException e) {
            onFailure.accept(e);
        }
    }

    private void pingUrl(String url) throws IOException {
        HttpURLConnection connection = connectionFactory.openConnection(new URL(url));
        try {
            connection.setRequestMethod("GET");
            // Only the status is read, with caching off so each ping reaches the network; the body
            // is never consumed.
            connection.setUseCaches(false);
            connection.getResponseCode();
        } finally {
            connection.disconnect();
        }
    }

    private String fetchText(String url) throws IOException {
        HttpURLConnection connection = connectionFactory.openConnection(new URL(url));
        try {
            connection.setRequestMethod("GET");
            // Reads the whole body in 4096-byte chunks and decodes it as UTF-8.
            try (InputStream is = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int bytesRead;
                while ((bytesRead = is.read(buffer)) != -1) {
                    out.write(buffer, 0, bytesRead);
                }
                return out.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }
}
