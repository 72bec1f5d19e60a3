package com.renlarix.sdk.concurrency

import android.os.Handler
import android.os.Looper
import com.renlarix.sdk.StabilityHelper

/** Handler of the main thread, shared by the SDK's timers and posts. */
val globalHandler = Handler(Looper.getMainLooper())

/** Runs the block on the main thread: at once when already there, else posted; exceptions are logged. */
fun safelyRunOnMainThread(block: () -> Unit) {
    val guarded = Runnable {
        try {
            block()
        } catch (e: Throwable) {
            StabilityHelper.logException("[Automatically caught]", e)
        }
    }
    if (Looper.myLooper() == Looper.getMainLooper()) guarded.run() else globalHandler.post(guarded)
}
