package io.privonor.wave

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * How an ad is rendered on the store side, as a config field.
 */
enum class FidelityType(
  override val `value`: Int,
) : WireEnum {
  VIEW_THROUGH_ADS(0),
  STOREKIT_RENDERED_ADS(1);

  companion object {
    @JvmField
    @Suppress("UNCHECKED_CAST")
    val ADAPTER: ProtoAdapter<FidelityType> = AdTypeAdapter(FidelityType::class, Syntax.PROTO_2, FidelityType.VIEW_THROUGH_ADS) as ProtoAdapter<FidelityType>

    @JvmStatic
    fun fromValue(`value`: Int): FidelityType? = entries.firstOrNull { it.value == `value` }
  }
}
