/*
 * Wire enum of click targets, where each constant carries its proto number from 0 to 5.
 */
package io.privonor.wave

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * What the user clicked.
 */
enum class ClickType(
  override val `value`: Int,
) : WireEnum {
  VIDEO(0),
  ENDCARD(1),
  INSTALL_PROMPT(2),
  INSTALL_BUTTON(3),
  POPUP_BANNER_BUTTON(4),
  POPUP_BUTTON(5);

  companion object {
    /**
     * VIDEO is the adapter's identity value, and decoding maps numbers through fromValue.
     */
    @JvmField
    val ADAPTER: ProtoAdapter<ClickType> = object : EnumAdapter<ClickType>(
      ClickType::class,
      Syntax.PROTO_2,
      ClickType.VIDEO,
    ) {
      override fun fromValue(`value`: Int): ClickType? = ClickType.fromValue(`value`)
    }

    /**
     * Scans the entries in order and returns null when no constant has the number, for example 6.
     */
    @JvmStatic
    fun fromValue(`value`: Int): ClickType? = entries.firstOrNull { it.value == `value` }
  }
}
