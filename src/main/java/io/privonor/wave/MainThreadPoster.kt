package io.privonor.wave

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Runs work on the thread its name gives: the main thread, the shared executors, or a coroutine
 * on the IO dispatcher.
 */
object MainThreadPoster {
    private val handler by lazy { Handler(Looper.getMainLooper()) }
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val dispatcher by lazy { ScheduledExecutor() }

    /** Always queued on the main thread, even when called from it. */
    @JvmStatic
    fun post(task: () -> Any?) {
        handler.post { task() }
    }

    @JvmStatic
    fun postToMainThread(task: () -> Any?) = post(task)

    /** Runs at once when already on the main thread, otherwise queued there. */
    @JvmStatic
    fun runOnMainThread(task: () -> Any?) {
        if (Looper.myLooper() == Looper.getMainLooper()) task() else post(task)
    }

    @JvmStatic
    fun runOnMain(task: () -> Any?) = runOnMainThread(task)

    @JvmStatic
    fun execute(task: () -> Any?) = TaskExecutor.runOnPrimaryExecutor(task)

    @JvmStatic
    fun runAsync(task: () -> Any?) = TaskExecutor.runOnSecondaryExecutor(task)

    @JvmStatic
    fun runIo(task: () -> Any?) = TaskExecutor.runOnTertiaryExecutor(task)

    @JvmStatic
    fun launch(block: suspend CoroutineScope.() -> Unit): Job = scope.launch(block = block)

    /** The single executor that loggers dispatch entries on. */
    @JvmStatic
    fun defaultDispatcher(): ScheduledExecutor = dispatcher
}

object MainThreadRunner {
    @JvmStatic
    fun post(task: () -> Any?) = MainThreadPoster.post(task)
}

object CoroutineRunner {
    @JvmStatic
    fun launch(block: suspend CoroutineScope.() -> Unit): Job = MainThreadPoster.launch(block)

    @JvmStatic
    fun launch(task: () -> Unit): Job = MainThreadPoster.launch { task() }
}
