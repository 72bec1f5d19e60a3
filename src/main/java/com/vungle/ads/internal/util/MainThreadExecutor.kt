package com.vungle.ads.internal.util

import android.os.Handler
import android.os.Looper

/**
 * Runs work on the main thread: at once when already there, else posted to the main looper.
 */
object MainThreadExecutor {
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

    fun runOnMain(block: () -> Unit) {
        if (isMainThread()) block() else handler.post(block)
    }
}
