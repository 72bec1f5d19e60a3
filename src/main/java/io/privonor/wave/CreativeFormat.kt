package io.privonor.wave

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Creative format of a request.
 */
enum class CreativeFormat(
  override val `value`: Int,
) : WireEnum {
  VAST(0),
  MRAID(1);

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<CreativeFormat> = object : EnumAdapter<CreativeFormat>(
      CreativeFormat::class,
      Syntax.PROTO_2,
      CreativeFormat.VAST,
    ) {
      override fun fromValue(`value`: Int): CreativeFormat? = CreativeFormat.fromValue(`value`)
    }

    @JvmStatic
    fun fromValue(`value`: Int): CreativeFormat? = entries.firstOrNull { it.value == `value` }
  }
}
