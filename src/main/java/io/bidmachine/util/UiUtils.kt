/*
 * Posts runnables to one main-looper Handler after a delay; cancelling removes every pending post
 * of that same runnable instance.
 */
package io.bidmachine.util

import android.os.Handler
import android.os.Looper

/**
 * Runs tasks on the main thread.
 */
object UiUtils {

    private val handler by lazy { Handler(Looper.getMainLooper()) }

    fun onUiThread(runnable: Runnable, delayMs: Long) {
        handler.postDelayed(runnable, delayMs)
    }

    fun cancelOnUiThread(runnable: Runnable) {
        handler.removeCallbacks(runnable)
    }
}
