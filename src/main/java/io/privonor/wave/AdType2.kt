/*
 * A Wire enum with no constants, so its adapter has a null identity value.
 */
package io.privonor.wave

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Ad type reported in requests; matched by name.
 */
enum class AdType2(
  override val `value`: Int,
) : WireEnum {
  /**
   * The entry list is empty, so fromValue returns null for every number and the adapter never
   * finds a constant.
   */
  ;

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<AdType2> = object : EnumAdapter<AdType2>(
      AdType2::class,
      Syntax.PROTO_2,
      null,
    ) {
      override fun fromValue(`value`: Int): AdType2? = AdType2.fromValue(`value`)
    }

    @JvmStatic
    fun fromValue(`value`: Int): AdType2? = entries.firstOrNull { it.value == `value` }
  }
}
