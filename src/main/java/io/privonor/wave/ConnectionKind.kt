package io.privonor.wave

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * OpenRTB connection type as sent on the wire (ConnectionType is the device-side connection class).
 */
enum class ConnectionKind(
  override val `value`: Int,
) : WireEnum {
  CONNECTION_UNKNOWN(0),
  ETHERNET(1),
  WIFI(2),
  CELL_UNKNOWN(3),
  CELL_2G(4),
  CELL_3G(5),
  CELL_4G(6),
  CELL_5G(7);

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ConnectionKind> =
      ConnectionTypeAdapter(ConnectionKind::class, Syntax.PROTO_2, CONNECTION_UNKNOWN)

    @JvmStatic
    fun fromValue(`value`: Int): ConnectionKind? = entries.firstOrNull { it.value == `value` }
  }
}
