/*
 * Wire proto2 enum of creative kinds, VAST 0 and MRAID 1; ADAPTER decodes ints through fromValue.
 */
package io.privonor.wave

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Creative format of a request.
 */
enum class AdFormat2(
  override val `value`: Int,
) : WireEnum {
  VAST(0),
  MRAID(1);

  companion object {
    /**
     * Unlike the other enum adapters here, this one is given VAST as its identity value rather
     * than null.
     */
    @JvmField
    val ADAPTER: ProtoAdapter<AdFormat2> = object : EnumAdapter<AdFormat2>(
      AdFormat2::class,
      Syntax.PROTO_2,
      AdFormat2.VAST,
    ) {
      override fun fromValue(`value`: Int): AdFormat2? = AdFormat2.fromValue(`value`)
    }

    @JvmStatic
    fun fromValue(`value`: Int): AdFormat2? = entries.firstOrNull { it.value == `value` }
  }
}
