/*
 * Wire enum for the OpenRTB source of a location: ADAPTER decodes a wire integer through
 * fromValue, which scans entries for a matching value and returns null when none matches; the
 * adapter has a null identity value.
 */
package io.privonor.wave

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * OpenRTB source of a location.
 */
enum class GeoType(
  override val `value`: Int,
) : WireEnum {
  ;

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<GeoType> = object : EnumAdapter<GeoType>(
      GeoType::class,
      Syntax.PROTO_2,
      null,
    ) {
      override fun fromValue(`value`: Int): GeoType? = GeoType.fromValue(`value`)
    }

    @JvmStatic
    fun fromValue(`value`: Int): GeoType? = entries.firstOrNull { it.value == `value` }
  }
}
