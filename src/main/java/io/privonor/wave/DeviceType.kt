/*
 * OpenRTB device types as a proto2 enum, with wire numbers 1 to 7 and an adapter for encoding
 * them.
 */
package io.privonor.wave

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * OpenRTB device types.
 */
enum class DeviceType(
  override val `value`: Int,
) : WireEnum {
  MOBILE(1),
  PERSONAL_COMPUTER(2),
  CONNECTED_TV(3),
  HIGHEND_PHONE(4),
  TABLET(5),
  CONNECTED_DEVICE(6),
  SET_TOP_BOX(7);

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<DeviceType> = DeviceTypeAdapter(DeviceType::class, Syntax.PROTO_2)

    /**
     * Searches the constants in order; numbers with no constant, such as 0 or 8, give null.
     */
    @JvmStatic
    fun fromValue(`value`: Int): DeviceType? = entries.firstOrNull { it.value == `value` }
  }
}
