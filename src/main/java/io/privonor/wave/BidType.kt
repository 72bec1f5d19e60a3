/*
 * Lists VAST and DAAST versions with wire numbers 1 to 16, assigned in listing order rather than
 * version order, so VAST_4_0 is 7, right after the 3.0 wrapper at 6.
 */
package io.privonor.wave

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * VAST and DAAST versions, plain and wrapper.
 */
enum class BidType(
  override val `value`: Int,
) : WireEnum {
  VAST_1_0(1),
  VAST_2_0(2),
  VAST_3_0(3),
  VAST_1_0_WRAPPER(4),
  VAST_2_0_WRAPPER(5),
  VAST_3_0_WRAPPER(6),
  VAST_4_0(7),
  VAST_4_0_WRAPPER(8),
  DAAST_1_0(9),
  DAAST_1_0_WRAPPER(10),
  VAST_4_1(11),
  VAST_4_1_WRAPPER(12),
  VAST_4_2(13),
  VAST_4_2_WRAPPER(14),
  VAST_4_3(15),
  VAST_4_3_WRAPPER(16);

  companion object {
    @JvmField
    @Suppress("UNCHECKED_CAST")
    val ADAPTER: ProtoAdapter<BidType> = VastVersionAdapter(BidType::class, Syntax.PROTO_2) as ProtoAdapter<BidType>

    /**
     * Linear search; 0 or any number above 16 gives null.
     */
    @JvmStatic
    fun fromValue(`value`: Int): BidType? = entries.firstOrNull { it.value == `value` }
  }
}
