/*
 * Wire enum for how a collection rule treats its network list: exclude the listed networks,
 * include only the listed ones, or exclude all, with UNSPECIFIED as 0.
 */
package io.privonor.wave

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * How an ad logger collection rule reads its network list.
 */
enum class ConfigNetworkHeaderType(
  override val `value`: Int,
) : WireEnum {
  UNSPECIFIED(0),
  EXCLUDE_LISTED(1),
  INCLUDE_ONLY_LISTED(2),
  EXCLUDE_ALL(3);

  companion object {
    /**
     * UNSPECIFIED is passed as the adapter's identity value.
     */
    @JvmField
    val ADAPTER: ProtoAdapter<ConfigNetworkHeaderType> = object : EnumAdapter<ConfigNetworkHeaderType>(
      ConfigNetworkHeaderType::class,
      Syntax.PROTO_2,
      ConfigNetworkHeaderType.UNSPECIFIED,
    ) {
      override fun fromValue(`value`: Int): ConfigNetworkHeaderType? = ConfigNetworkHeaderType.fromValue(`value`)
    }

    /**
     * Scans the entries and returns null for any number outside 0 to 3.
     */
    @JvmStatic
    fun fromValue(`value`: Int): ConfigNetworkHeaderType? = entries.firstOrNull { it.value == `value` }
  }
}
