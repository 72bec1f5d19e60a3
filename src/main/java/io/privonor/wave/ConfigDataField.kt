/*
 * Wire enum of the data fields a logger collection rule can name, with UNSPECIFIED as number 0.
 */
package io.privonor.wave

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Data fields an ad logger collection rule names (AdConfigHolder maps them onto [DataField]).
 */
enum class ConfigDataField(
  override val `value`: Int,
) : WireEnum {
  UNSPECIFIED(0),
  BR(1),
  BC(2),
  MC(3);

  companion object {
    /**
     * UNSPECIFIED is passed as the adapter's identity value.
     */
    @JvmField
    val ADAPTER: ProtoAdapter<ConfigDataField> = object : EnumAdapter<ConfigDataField>(
      ConfigDataField::class,
      Syntax.PROTO_2,
      ConfigDataField.UNSPECIFIED,
    ) {
      // Decoding maps numbers through the companion's fromValue.
      override fun fromValue(`value`: Int): ConfigDataField? = ConfigDataField.fromValue(`value`)
    }

    /**
     * Returns null for any number outside 0 to 3.
     */
    @JvmStatic
    fun fromValue(`value`: Int): ConfigDataField? = entries.firstOrNull { it.value == `value` }
  }
}
