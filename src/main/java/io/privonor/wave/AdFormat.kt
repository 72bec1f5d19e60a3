/*
 * Wire proto2 enum whose ADAPTER writes each constant as its declared int and maps ints back
 * through fromValue.
 */
package io.privonor.wave

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Format of an ad event.
 */
enum class AdFormat(
  override val `value`: Int,
) : WireEnum {
  WOBBLE(0),
  SCALE(1),
  OPACITY(2),
  SPARKLES(3);

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<AdFormat> = object : EnumAdapter<AdFormat>(
      AdFormat::class,
      Syntax.PROTO_2,
      null,
    ) {
      override fun fromValue(`value`: Int): AdFormat? = AdFormat.fromValue(`value`)
    }

    /**
     * First entry with that value: 2 gives OPACITY, and anything outside 0 to 3 gives null.
     */
    @JvmStatic
    fun fromValue(`value`: Int): AdFormat? = entries.firstOrNull { it.value == `value` }
  }
}
