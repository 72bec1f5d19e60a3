/*
 * Returns the Firebase Analytics app instance ID by asking the client and blocking the calling
 * thread up to two seconds for its callback. A non-empty ID goes into a cache shared by every
 * instance, so later calls return it at once without waiting.
 */
package com.galdelia.android.utils

import android.content.Context
import android.util.Log
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Looks up the Firebase Analytics app instance ID through reflection,
 * if Firebase Analytics is present, and caches it once found.
 */
internal class FirebaseAppInstanceIdProvider(
    private val client: ReflectionFirebaseAppInstanceIdClient = ReflectionFirebaseAppInstanceIdClient(),
) {
    companion object {
        /**
         * Volatile so an ID stored by one thread is seen by calls on other threads; only a
         * non-empty ID is ever stored here.
         */
        @Volatile
        private var cachedId: String? = null
    }

    fun fetchAppInstanceId(context: Context?): String? {
        if (context == null) {
            return null
        }

        val cached = cachedId
        if (cached != null) {
            return cached
        }

        return try {
            val latch = CountDownLatch(1)
            val result = arrayOfNulls<String?>(1)
            // False means the request could not be started, so no callback will come and there is
            // nothing to wait for.
            val started =
                client.requestAppInstanceId(context) {
                    result[0] = it
                    latch.countDown()
                }

            if (!started) {
                return null
            }

            // The latch and one-slot array carry the callback's value back to this thread; a
            // callback that arrives after the timeout is ignored.
            val completed = latch.await(2, java.util.concurrent.TimeUnit.SECONDS)
            if (!completed) {
                Log.d("GaldeliaSDK", "FirebaseAppInstanceIdProvider: timed out waiting for app instance ID")
                return null
            }

            val id = result[0]
            // An empty ID counts as unavailable and is not cached, so the next call asks again.
            if (id != null && id.isNotEmpty()) {
                cachedId = id
                id
            } else {
                null
            }
        } catch (e: Throwable) {
            // Any Throwable, linkage errors included, is logged by class name only and turned into
            // null.
            Log.d(
                "GaldeliaSDK",
                "FirebaseAppInstanceIdProvider: error fetching app instance ID: " +
                    e.javaClass.simpleName,
            )
            null
        }
    }
}
