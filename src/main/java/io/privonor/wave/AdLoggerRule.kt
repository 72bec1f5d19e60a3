/*
 * Maps the event logger's event types to their wire numbers. The Wire adapter turns a number back
 * into a constant through fromValue, with IMPRESSION as its identity value.
 */
package io.privonor.wave

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Event types the external event logger collects.
 */
enum class AdLoggerRule(
  override val `value`: Int,
) : WireEnum {
  IMPRESSION(0),
  CLICK(1);

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<AdLoggerRule> = object : EnumAdapter<AdLoggerRule>(
      AdLoggerRule::class,
      Syntax.PROTO_2,
      AdLoggerRule.IMPRESSION,
    ) {
      override fun fromValue(`value`: Int): AdLoggerRule? = AdLoggerRule.fromValue(`value`)
    }

    /**
     * This scans entries for the matching number: 1 gives CLICK and 2 gives null, which the Wire
     * adapter reports as an unknown enum constant.
     */
    @JvmStatic
    fun fromValue(`value`: Int): AdLoggerRule? = entries.firstOrNull { it.value == `value` }
  }
}
