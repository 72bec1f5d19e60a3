/*
 * Proto2 enum of ad rendering types with wire numbers 0 and 1; the adapter is also given
 * VIEW_THROUGH_ADS, the 0 constant.
 */
package io.privonor.wave

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * How an ad is rendered on the store side.
 */
enum class Endpoint(
  override val `value`: Int,
) : WireEnum {
  VIEW_THROUGH_ADS(0),
  STOREKIT_RENDERED_ADS(1);

  companion object {
    @JvmField
    @Suppress("UNCHECKED_CAST")
    val ADAPTER: ProtoAdapter<Endpoint> = RenderingTypeAdapter(Endpoint::class, Syntax.PROTO_2, Endpoint.VIEW_THROUGH_ADS) as ProtoAdapter<Endpoint>

    /**
     * Any number other than 0 or 1 gives null.
     */
    @JvmStatic
    fun fromValue(`value`: Int): Endpoint? = entries.firstOrNull { it.value == `value` }
  }
}
