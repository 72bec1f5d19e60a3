/*
 * Wire enum for the OpenRTB IP location service: ADAPTER turns a wire integer into a constant
 * through fromValue, which scans entries for a matching value and returns null when none matches;
 * the adapter has a null identity value.
 */
package io.privonor.wave

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * OpenRTB IP location service.
 */
enum class GeoSource(
  override val `value`: Int,
) : WireEnum {
  ;

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<GeoSource> = object : EnumAdapter<GeoSource>(
      GeoSource::class,
      Syntax.PROTO_2,
      null,
    ) {
      override fun fromValue(`value`: Int): GeoSource? = GeoSource.fromValue(`value`)
    }

    @JvmStatic
    fun fromValue(`value`: Int): GeoSource? = entries.firstOrNull { it.value == `value` }
  }
}
