/*
 * Holds one log entry, stamping TimeUtils.now() at construction unless a timestamp is passed.
 */
package io.privonor.wave

import io.privonor.wave.LogLevel
import io.privonor.wave.TimeUtils

data class LogItem(
  val timestamp: Long = TimeUtils.now(),
  val level: LogLevel,
  val message: String,
  val tags: Set<String> = emptySet(),
  val throwable: Throwable? = null,
  val logData: Map<String, Any?>
)
