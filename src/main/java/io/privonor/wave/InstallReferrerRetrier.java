/*
 * Handles the result of one install-referrer setup attempt, retrying when reading the details
 * fails. The setup callback moves work onto the fetcher's executor, where an AtomicBoolean passed
 * in by the creator lets only the first response for that attempt run. A successful read posts the
 * details to the main thread in a ReferrerReportTask and stops the fetcher. A non-zero setup code
 * stops the fetcher at once. An exception while reading asks the fetcher for another attempt until
 * the policy's retry count is used up.
 */
package io.privonor.wave;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.TuplesKt;

public final class InstallReferrerRetrier implements ReferrerSetupListener {
    public final InstallReferrerFetcher callback;
    /**
     * Set by whichever handler runs first; later or duplicate setup callbacks sharing this flag
     * return without doing anything.
     */
    public final AtomicBoolean finished;
    public final InstallReferrerClient client;
    public final InstallReferrerConfig retryPolicy;
    public final int attempt;

    public InstallReferrerRetrier(
            int attempt,
            InstallReferrerConfig retryPolicy,
            InstallReferrerFetcher callback,
            InstallReferrerClient client,
            AtomicBoolean finished
    ) {
        this.callback = callback;
        this.finished = finished;
        this.client = client;
        this.retryPolicy = retryPolicy;
        this.attempt = attempt;
    }

    @Override
    public final void onSetupFinished(int responseCode) {
        // Handling runs on the fetcher's executor, not on the thread that delivered the setup
        // callback.
        callback.executor.getValue().execute(() ->
                handleReferrerResponse(finished, responseCode, client, callback, retryPolicy, attempt)
        );
    }

    public static final void handleReferrerResponse(
            AtomicBoolean finished,
            int responseCode,
            InstallReferrerClient referrerClient,
            InstallReferrerFetcher callback,
            InstallReferrerConfig retryPolicy,
            int attempt
    ) {
        // compareAndSet makes at most one caller per flag get past this point, even when responses
        // race.
        if (!finished.compareAndSet(false, true)) {
            return;
        }

        // A failed setup is never retried; only an exception while reading the details reaches the
        // retry logic below.
        if (responseCode != 0) {
            WaveLogger.instance.warn(
                    LogCategory.InstallReferrer,
                    "Install referrer setup failed with response code: " + responseCode
            );
            referrerClient.disconnect();
            callback.stop();
            return;
        }

        try {
            InstallReferrerDetails details = referrerClient.getInstallReferrer();
            MainThreadPoster.post(new ReferrerReportTask(callback, details));
            // The client is disconnected after posting, so the posted task works from the details
            // object it was given.
            referrerClient.disconnect();
            callback.stop();
            return;
        } catch (Exception e) {
            WaveLogger.instance.error(
                    LogCategory.InstallReferrer,
                    "Failed to get install referrer",
                    e
            );
            referrerClient.disconnect();
        }

        callback.getClass();
        // With retries = 2, a failed attempt 0 fetches again as attempt 1, then as attempt 2; a
        // failure at attempt 2 stops, so at most three attempts run.
        if (attempt < retryPolicy.retries) {
            int nextAttempt = attempt + 1;
            WaveLogger.instance.trace(
                    LogCategory.InstallReferrer,
                    "Retrying install referrer fetch",
                    TuplesKt.to("Attempt", nextAttempt),
                    TuplesKt.to("MaxRetries", retryPolicy.retries)
            );
            callback.fetchAsync(retryPolicy, nextAttempt);
        } else {
            callback.stop();
        }
    }
}
