/*
 * Lists media types of creative assets with wire numbers 1 to 10; fromValue maps a number back,
 * and ADAPTER, cast to this enum's adapter type, reads and writes them.
 */
package io.privonor.wave

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Media type of a creative asset.
 */
enum class AssetType(
  override val `value`: Int,
) : WireEnum {
  MP4(1),
  WEBP(2),
  VIDEO(3),
  PNG(4),
  JPG(5),
  GIF(6),
  IMAGE(7),
  HTML(8),
  ZIP(9),
  OTHER(10);

  companion object {
    @JvmField
    @Suppress("UNCHECKED_CAST")
    val ADAPTER: ProtoAdapter<AssetType> = MediaTypeAdapter(AssetType::class, Syntax.PROTO_2) as ProtoAdapter<AssetType>

    /**
     * Any number outside 1 to 10 gives null.
     */
    @JvmStatic
    fun fromValue(`value`: Int): AssetType? = entries.firstOrNull { it.value == `value` }
  }
}
