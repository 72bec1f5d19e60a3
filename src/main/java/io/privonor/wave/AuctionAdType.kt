package io.privonor.wave

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Ad type reported in requests; matched by name.
 */
enum class AuctionAdType(
  override val `value`: Int,
) : WireEnum {
  ;

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<AuctionAdType> = object : EnumAdapter<AuctionAdType>(
      AuctionAdType::class,
      Syntax.PROTO_2,
      null,
    ) {
      override fun fromValue(`value`: Int): AuctionAdType? = AuctionAdType.fromValue(`value`)
    }

    @JvmStatic
    fun fromValue(`value`: Int): AuctionAdType? = entries.firstOrNull { it.value == `value` }
  }
}
