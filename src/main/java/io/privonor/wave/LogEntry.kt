/*
 * A proto2 Wire enum with a single constant, numbered 0, plus its adapter and a lookup from wire
 * number to constant.
 */
package io.privonor.wave

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Log entries that the config can switch off.
 */
enum class LogEntry(
  override val `value`: Int,
) : WireEnum {
  BID_TOKEN_CREATED(0);

  companion object {
    @JvmField
    @Suppress("UNCHECKED_CAST")
    val ADAPTER: ProtoAdapter<LogEntry> = BidTokenTypeAdapter(LogEntry::class, Syntax.PROTO_2, LogEntry.BID_TOKEN_CREATED) as ProtoAdapter<LogEntry>

    /**
     * This scans the constants in order, so any number other than 0 gives null; for example,
     * fromValue(1) returns null.
     */
    @JvmStatic
    fun fromValue(`value`: Int): LogEntry? = entries.firstOrNull { it.value == `value` }
  }
}
