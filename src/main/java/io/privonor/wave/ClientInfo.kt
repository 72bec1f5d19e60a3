/*
 * Wire enum of on-screen positions numbered 1 to 8; no constant uses 0.
 */
package io.privonor.wave

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Position of an on-screen control.
 */
enum class ClientInfo(
  override val `value`: Int,
) : WireEnum {
  TOP_LEFT(1),
  TOP_RIGHT(2),
  BOTTOM_LEFT(3),
  BOTTOM_RIGHT(4),
  TOP_CENTER(5),
  BOTTOM_CENTER(6),
  LEFT_CENTER(7),
  RIGHT_CENTER(8);

  companion object {
    /**
     * ADAPTER is a PositionAdapter, cast without a check to ProtoAdapter<ClientInfo>.
     */
    @JvmField
    @Suppress("UNCHECKED_CAST")
    val ADAPTER: ProtoAdapter<ClientInfo> = PositionAdapter(ClientInfo::class, Syntax.PROTO_2) as ProtoAdapter<ClientInfo>

    /**
     * Returns null for 0 or any number outside 1 to 8.
     */
    @JvmStatic
    fun fromValue(`value`: Int): ClientInfo? = entries.firstOrNull { it.value == `value` }
  }
}
