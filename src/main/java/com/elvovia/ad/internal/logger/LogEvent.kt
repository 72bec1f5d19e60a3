/*
 * An entry for the remote log with a level and message, and optionally the load context and ad.
 */
package com.elvovia.ad.internal.logger

import com.elvovia.ad.internal.ad.Ad
import com.elvovia.ad.internal.context.LoadContext
import com.elvovia.ad.internal.media_config.LogLevel

class LogEvent(
    val level: LogLevel,
    val loadContext: LoadContext? = null,
    val ad: Ad? = null,
    val message: String
) {
    companion object {
        /**
         * Lets Java call LogEvent.create without going through Companion; create always makes an
         * INFO entry.
         */
        @JvmStatic
        fun create(message: String): LogEvent = LogEvent(level = LogLevel.INFO, message = message)
    }
}
