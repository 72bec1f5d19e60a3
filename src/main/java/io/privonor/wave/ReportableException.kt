package io.privonor.wave

import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.TimeoutException

/** An exception that says whether it is worth an error report; false downgrades it to a warning. */
open class ReportableException(
   message: String? = null,
   cause: Throwable? = null,
   val isReportable: Boolean? = null,
) : Exception(message, cause)

/** An error that says whether it is worth an error report; false downgrades it to a warning. */
open class ReportableError(
   message: String? = null,
   cause: Throwable? = null,
   val isReportable: Boolean? = null,
) : Error(message, cause)

/** Show failures the ad cannot help (no media, no player, the network): logged as warnings. */
val expectedErrorTypes = listOf(MediaNotReady::class, PlayerNotFound::class, IOException::class, TimeoutException::class)

/** Failures of work cut short by the screen closing: logged as warnings. */
val shutdownErrorTypes = listOf(CancellationException::class, RejectedExecutionException::class, InterruptedException::class)
