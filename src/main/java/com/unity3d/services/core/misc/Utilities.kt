package com.unity3d.services.core.misc

import android.os.Handler
import android.os.Looper
import com.unity3d.services.core.log.DeviceLog

object Utilities {
    /** Runs a customer callback on the main thread; an exception it throws is logged, not passed on. */
    @JvmStatic
    fun wrapCustomerListener(block: () -> Unit) {
        val safe = Runnable {
            try {
                block()
            } catch (e: Exception) {
                DeviceLog.error("Customer listener threw: $e")
            }
        }
        if (Looper.myLooper() == Looper.getMainLooper()) safe.run() else Handler(Looper.getMainLooper()).post(safe)
    }
}
