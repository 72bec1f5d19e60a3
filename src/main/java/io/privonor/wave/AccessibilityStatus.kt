/*
 * Wire proto2 enum for the device's accessibility state; ADAPTER reads and writes it as the int
 * value.
 */
package io.privonor.wave

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Accessibility service state of the device.
 */
enum class AccessibilityStatus(
  override val `value`: Int,
) : WireEnum {
  ;

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<AccessibilityStatus> = object : EnumAdapter<AccessibilityStatus>(
      AccessibilityStatus::class,
      Syntax.PROTO_2,
      null,
    ) {
      override fun fromValue(`value`: Int): AccessibilityStatus? = AccessibilityStatus.fromValue(`value`)
    }

    /**
     * Linear scan of entries; returns null when no constant carries the value.
     */
    @JvmStatic
    fun fromValue(`value`: Int): AccessibilityStatus? = entries.firstOrNull { it.value == `value` }
  }
}
