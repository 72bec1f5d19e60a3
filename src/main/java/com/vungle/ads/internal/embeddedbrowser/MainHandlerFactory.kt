/*
 * Creates the Handler bound to the main Looper that backs the lazy mainHandler.
 */
package com.vungle.ads.internal.embeddedbrowser

import android.os.Handler
import android.os.Looper

internal object MainHandlerFactory : () -> Handler {
    override fun invoke(): Handler = Handler(Looper.getMainLooper())
}
