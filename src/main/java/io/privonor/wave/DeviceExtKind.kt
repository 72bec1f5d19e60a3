package io.privonor.wave

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Kind of a device extension.
 */
enum class DeviceExtKind(
  override val `value`: Int,
) : WireEnum {
  ;

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<DeviceExtKind> = object : EnumAdapter<DeviceExtKind>(
      DeviceExtKind::class,
      Syntax.PROTO_2,
      null,
    ) {
      override fun fromValue(`value`: Int): DeviceExtKind? = DeviceExtKind.fromValue(`value`)
    }

    @JvmStatic
    fun fromValue(`value`: Int): DeviceExtKind? = entries.firstOrNull { it.value == `value` }
  }
}
