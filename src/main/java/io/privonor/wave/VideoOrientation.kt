/*
 * Wire proto2 enum with three constants numbered 0 to 2, converted to and from those numbers
 * through ADAPTER.
 */
package io.privonor.wave

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Orientation of the video UI.
 */
enum class VideoOrientation(
  override val `value`: Int,
) : WireEnum {
  SKIP(0),
  LOOP(1),
  FREEZE(2);

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<VideoOrientation> = object : EnumAdapter<VideoOrientation>(
      VideoOrientation::class,
      Syntax.PROTO_2,
      null,
    ) {
      override fun fromValue(`value`: Int): VideoOrientation? = VideoOrientation.fromValue(`value`)
    }

    /**
     * Linear scan of entries: fromValue(2) gives FREEZE, and any number outside 0 to 2 gives null.
     */
    @JvmStatic
    fun fromValue(`value`: Int): VideoOrientation? = entries.firstOrNull { it.value == `value` }
  }
}
