/*
 * A proto2 Wire enum for portrait (1) and landscape (2), with its adapter and a number-to-constant
 * lookup.
 */
package io.privonor.wave

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Screen orientation.
 */
enum class Orientation(
  override val `value`: Int,
) : WireEnum {
  PORTRAIT(1),
  LANDSCAPE(2);

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<Orientation> = OrientationAdapter(Orientation::class, Syntax.PROTO_2)

    /**
     * Any number other than 1 or 2, such as 0, gives null.
     */
    @JvmStatic
    fun fromValue(`value`: Int): Orientation? = entries.firstOrNull { it.value == `value` }
  }
}
