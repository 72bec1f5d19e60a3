/*
 * Wire enum for the countdown style that maps each constant to its proto number; ADAPTER encodes
 * and decodes through fromValue, with CIRCLE as its identity value.
 */
package io.privonor.wave

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Style of the countdown shown before the skip button.
 */
enum class CountdownType(
  override val `value`: Int,
) : WireEnum {
  CIRCLE(0),
  REWARD(1),
  REWARD_CIRCLE(2);

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<CountdownType> = object : EnumAdapter<CountdownType>(
      CountdownType::class,
      Syntax.PROTO_2,
      CountdownType.CIRCLE,
    ) {
      override fun fromValue(`value`: Int): CountdownType? = CountdownType.fromValue(`value`)
    }

    @JvmStatic
    fun fromValue(`value`: Int): CountdownType? = entries.firstOrNull { it.value == `value` }
  }
}
