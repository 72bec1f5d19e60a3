/*
 * Maps the server's wire numbers for log levels to enum constants through Wire's EnumAdapter,
 * which calls fromValue when it decodes a number.
 */
package io.privonor.wave

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Log levels the server asks to be reported.
 */
enum class ServerLogLevel(
  override val `value`: Int,
) : WireEnum {
  LOG_LEVEL_TRACE(0),
  LOG_LEVEL_DEBUG(1),
  LOG_LEVEL_INFO(2),
  LOG_LEVEL_WARN(3),
  LOG_LEVEL_ERROR(4),
  LOG_LEVEL_CRITICAL(5);

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ServerLogLevel> = object : EnumAdapter<ServerLogLevel>(
      ServerLogLevel::class,
      Syntax.PROTO_2,
      null,
    ) {
      override fun fromValue(`value`: Int): ServerLogLevel? = ServerLogLevel.fromValue(`value`)
    }

    @JvmStatic
    fun fromValue(`value`: Int): ServerLogLevel? = entries.firstOrNull { it.value == `value` }
  }
}
