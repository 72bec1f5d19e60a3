package io.privonor.wave

import io.privonor.wave.sdk.PrivonorInitializationListener
import android.os.Looper
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The Wave SDK's initialization state: started is set once by whichever start comes first (the
 * manual initialize or the auto-init provider), ready once initialization has finished.
 */
object InitState {
    @JvmField val started = AtomicBoolean(false)
    @JvmField val ready = AtomicBoolean(false)

    /** The listener told when initialization finishes; set on the main thread. */
    @JvmField var initializationListener: PrivonorInitializationListener? = null

    @JvmStatic
    fun setInitializationListener(listener: PrivonorInitializationListener?) {
        initializationListener = listener
    }
}

/** The DSP side's view of the one initialization: PrivonorAds is initialized once the SDK is ready. */
object SdkInitState {
    @JvmField val initialized = InitState.ready
}

/** Work that must run on the main thread checks it is there first. */
object MainThreadCheck {
    @JvmStatic
    fun check() {
        check(Looper.myLooper() == Looper.getMainLooper()) { "Must be called on the main thread" }
    }
}

/** Log keys of the ad container's entries. */
object LogKeys {
    const val AD_CONFIG = "AdConfig"
}

/** Runs the action as a task; what it returns is dropped. */
class ActionRunnable(private val action: () -> Any?) : () -> Unit {
    override fun invoke() {
        action()
    }
}
