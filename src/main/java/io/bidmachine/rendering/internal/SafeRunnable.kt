package io.bidmachine.rendering.internal

import android.util.Log

/**
 * A [Runnable] whose work ([onRun]) can't crash the thread it runs on: a throwable is logged.
 */
interface SafeRunnable : Runnable {

    fun onRun()

    override fun run() {
        try {
            onRun()
        } catch (t: Throwable) {
            Log.w("SafeRunnable", "task failed", t)
        }
    }
}
