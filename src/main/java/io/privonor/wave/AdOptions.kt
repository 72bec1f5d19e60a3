/*
 * Maps placement formats to the wire numbers 0 to 2, with BANNER as the adapter's identity value.
 * fromValue scans entries for the matching number: 2 gives VIDEO_REWARDED, and 3 gives null.
 */
package io.privonor.wave

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Ad format of a placement.
 */
enum class AdOptions(
  override val `value`: Int,
) : WireEnum {
  BANNER(0),
  VIDEO_INTERSTITIAL(1),
  VIDEO_REWARDED(2);

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<AdOptions> = object : EnumAdapter<AdOptions>(
      AdOptions::class,
      Syntax.PROTO_2,
      AdOptions.BANNER,
    ) {
      override fun fromValue(`value`: Int): AdOptions? = AdOptions.fromValue(`value`)
    }

    @JvmStatic
    fun fromValue(`value`: Int): AdOptions? = entries.firstOrNull { it.value == `value` }
  }
}
