/*
 * Opens HTTP connections for script downloads and URL pings, with a 10 MiB disk cache under the
 * app cache directory. Where the platform HttpEngine is available, every connection comes from one
 * process-wide engine with its own disk cache. Otherwise the default URL handler is used, backed
 * by the installed HttpResponseCache. flushCache only affects that second path, since only
 * installCache sets responseCache.
 */
package com.iab.omid.library.ogury.jsexecutor.jsengine;

import android.content.Context;
import android.net.http.HttpEngine;
import android.net.http.HttpResponseCache;
import android.os.Build;
import android.os.ext.SdkExtensions;

import androidx.annotation.RequiresApi;

import com.iab.omid.library.ogury.utils.OmidLogger;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpConnectionFactory {

    private final Context context;
    private HttpResponseCache responseCache;

    public HttpConnectionFactory(Context context) {
        this.context = context;
    }

    public HttpURLConnection openConnection(URL url) throws IOException {
        // HttpEngine needs API R or later and S extension version 7 or later; both must hold, or
        // the HttpURLConnection path is taken.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && SdkExtensions.getExtensionVersion(Build.VERSION_CODES.S) >= 7) {
            return HttpEngineHelper.openConnection(context, url);
        }

        // Installing the cache before opening lets this connection use the process-wide response
        // cache.
        installCache();
        return (HttpURLConnection) url.openConnection();
    }

    public void flushCache() {
        if (responseCache != null) {
            responseCache.flush();
        }
    }

    private void installCache() {
        // An HttpResponseCache already installed in the process is reused as is, so repeated calls
        // install at most once.
        responseCache = HttpResponseCache.getInstalled();
        if (responseCache == null) {
            try {
                File cacheDirectory = new File(context.getCacheDir(), "omid_http_cache");
                // 10 * 1024 * 1024 = 10,485,760 bytes.
                long maxSize = 10 * 1024 * 1024;
                responseCache = HttpResponseCache.install(cacheDirectory, maxSize);
            } catch (IOException e) {
                // On failure responseCache stays null, and connections proceed without a cache.
                OmidLogger.warning("HttpConnectionFactory: HTTP response cache installation failed:" + e);
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.R)
    private abstract static class HttpEngineHelper {

        /**
         * Volatile so the double-checked lock in getEngine publishes a fully built engine to other
         * threads.
         */
        private static volatile HttpEngine engine;

        private static HttpEngine.Builder configureCache(HttpEngine.Builder builder, Context context) {
            File outputDirectory = new File(context.getApplicationContext().getCacheDir(), "omid_http_cache");

            // If the directory cannot be made, the engine is built without a disk cache rather
            // than failing.
            boolean success = outputDirectory.exists();
            if (!success) {
                try {
                    success = outputDirectory.mkdirs();
                } catch (SecurityException e) {
                    OmidLogger.warning("HttpConnectionFactory: could not create cache dir: " + e.getMessage());
                }
            }

            // isDirectory also rejects a plain file that already exists under this name.
            if (success && outputDirectory.isDirectory()) {
                return builder.setStoragePath(outputDirectory.getAbsolutePath()).setEnableHttpCache(HttpEngine.Builder.HTTP_CACHE_DISK, 10 * 1024 * 1024);
            }

            return builder;
        }

        private static HttpEngine getEngine(Context context) {
            // Built once per process from the first caller's context; later contexts do not change
            // it.
            if (engine == null) {
                synchronized (HttpEngineHelper.class) {
                    if (engine == null) {
                        Context applicationContext = context.getApplicationContext();
                        var builder = new HttpEngine.Builder(applicationContext);
                        engine = configureCache(builder, applicationContext).build();
                    }
                }
            }
            return engine;
        }

        static HttpURLConnection openConnection(Context context, URL url) throws IOException {
            return (HttpURLConnection) getEngine(context).openConnection(url);
        }
    }
}
