/*
 * Wire enum for a log tag filter's mode, sent as the integer 0, 1 or 2. UNSPECIFIED is the
 * adapter's identity value, and fromValue returns null for any other integer, such as 3.
 */
package io.privonor.wave

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Whether a log tag filter keeps only the listed tags (INCLUDE) or drops them (EXCLUDE).
 */
enum class InclusionModeOption(
  override val `value`: Int,
) : WireEnum {
  /**
   * The numbers are the wire values, so renumbering a constant changes how already encoded filters
   * decode.
   */
  UNSPECIFIED(0),
  INCLUDE(1),
  EXCLUDE(2);

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<InclusionModeOption> = object : EnumAdapter<InclusionModeOption>(
      InclusionModeOption::class,
      Syntax.PROTO_2,
      UNSPECIFIED,
    ) {
      override fun fromValue(`value`: Int): InclusionModeOption? = InclusionModeOption.fromValue(`value`)
    }

    @JvmStatic
    fun fromValue(`value`: Int): InclusionModeOption? = entries.firstOrNull { it.value == `value` }
  }
}
