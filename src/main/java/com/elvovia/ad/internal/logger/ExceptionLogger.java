package com.elvovia.ad.internal.logger;

import android.util.Log;

import androidx.annotation.NonNull;

import com.elvovia.ad.internal.hub.global.GlobalEventHub;
import com.elvovia.ad.internal.media_config.LogLevel;

/**
 * Wraps a GlobalEventHub so exceptions can be sent as remote fatal log events.
 */
public final class ExceptionLogger {

    @NonNull public final GlobalEventHub logHub;

    public ExceptionLogger(@NonNull GlobalEventHub logHub) {
        this.logHub = logHub;
    }

    /**
     * Sends the exception and its stack trace as a fatal log event.
     *
     * @param exception the exception to log.
     */
    public final void logFatal(@NonNull final Exception exception) {
        // The message is the exception's toString followed by its full stack trace, so the remote
        // log keeps both.
        logHub.sendRemoteLog(
                new LogEvent(LogLevel.FATAL, null, null, exception + " - " + Log.getStackTraceString(exception)));
    }
}
