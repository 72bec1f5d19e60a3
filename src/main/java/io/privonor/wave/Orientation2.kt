/*
 * A proto2 Wire enum declared with no constants, so neither its lookup nor its adapter recognises
 * any wire number.
 */
package io.privonor.wave

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Orientation of the device.
 */
enum class Orientation2(
  override val `value`: Int,
) : WireEnum {
  ;

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<Orientation2> = object : EnumAdapter<Orientation2>(
      Orientation2::class,
      Syntax.PROTO_2,
      null,
    ) {
      // Delegates to the companion lookup, which returns null for every number because there are
      // no constants.
      override fun fromValue(`value`: Int): Orientation2? = Orientation2.fromValue(`value`)
    }

    @JvmStatic
    fun fromValue(`value`: Int): Orientation2? = entries.firstOrNull { it.value == `value` }
  }
}
