/*
 * Lists banner screen positions, numbered 0 and 1; fromValue maps a number back, and the adapter
 * is built with BOTTOM, the constant numbered 0.
 */
package io.privonor.wave

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Where a banner sits on the screen.
 */
enum class BannerPosition(
  override val `value`: Int,
) : WireEnum {
  BOTTOM(0),
  BOTTOM_RAISED(1);

  companion object {
    @JvmField
    @Suppress("UNCHECKED_CAST")
    val ADAPTER: ProtoAdapter<BannerPosition> = BannerPositionAdapter(BannerPosition::class, Syntax.PROTO_2, BannerPosition.BOTTOM) as ProtoAdapter<BannerPosition>

    /**
     * Any number other than 0 or 1 gives null.
     */
    @JvmStatic
    fun fromValue(`value`: Int): BannerPosition? = entries.firstOrNull { it.value == `value` }
  }
}
