/*
 * Lists the skip and close button kinds as a Wire enum with values 0 to 4, decoded through
 * fromValue.
 */
package io.privonor.wave

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Kind of the skip or close button.
 */
enum class SkipButtonType(
  override val `value`: Int,
) : WireEnum {
  SKIP(0),
  CLOSE(1),
  FAST_FORWARD(2),
  REWARD_GRANTED_SKIP(3),
  REWARD_GRANTED_CLOSE(4);

  companion object {
    /**
     * The adapter takes SKIP, value 0, as its identity value.
     */
    @JvmField
    val ADAPTER: ProtoAdapter<SkipButtonType> = object : EnumAdapter<SkipButtonType>(
      SkipButtonType::class,
      Syntax.PROTO_2,
      SkipButtonType.SKIP,
    ) {
      override fun fromValue(`value`: Int): SkipButtonType? = SkipButtonType.fromValue(`value`)
    }

    @JvmStatic
    fun fromValue(`value`: Int): SkipButtonType? = entries.firstOrNull { it.value == `value` }
  }
}
