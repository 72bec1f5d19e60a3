package io.privonor.wave

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * How an ad is rendered on the store side, as a config field.
 */
enum class AdType4(
  override val `value`: Int,
) : WireEnum {
  VIEW_THROUGH_ADS(0),
  STOREKIT_RENDERED_ADS(1);

  companion object {
    @JvmField
    @Suppress("UNCHECKED_CAST")
    val ADAPTER: ProtoAdapter<AdType4> = AdTypeAdapter(AdType4::class, Syntax.PROTO_2, AdType4.VIEW_THROUGH_ADS) as ProtoAdapter<AdType4>

    @JvmStatic
    fun fromValue(`value`: Int): AdType4? = entries.firstOrNull { it.value == `value` }
  }
}
