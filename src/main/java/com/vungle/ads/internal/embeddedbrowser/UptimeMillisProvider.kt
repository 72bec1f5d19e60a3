/*
 * Supplies SystemClock.uptimeMillis, milliseconds since boot excluding deep sleep, on invocation.
 */
package com.vungle.ads.internal.embeddedbrowser

import android.os.SystemClock

internal object UptimeMillisProvider : Function0<Long> {
    override fun invoke() = SystemClock.uptimeMillis()
}
