/*
 * Lists the show pause and error codes as a Wire enum. ShowEventAdapter encodes them, and
 * fromValue maps a wire number back to its constant.
 */
package io.privonor.wave

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Show errors and pauses: 200 and up are fatal, 100 to 199 creative errors, 0 to 3 pauses.
 */
enum class ShowEvent(
  override val `value`: Int,
) : WireEnum {
  PAUSE_PRODUCT_PAGE(0),
  PAUSE_INFO_POPUP(1),
  PAUSE_BACKGROUND(2),
  PAUSE_POPUP_BUTTON(3),
  CREATIVE_SHOW_ERROR_MEDIA_NOT_LOADED(100),
  CREATIVE_SHOW_ERROR_MEDIA_NOT_FOUND(101),
  CREATIVE_SHOW_ERROR_PLAYER_NOT_FOUND(102),
  CREATIVE_SHOW_ERROR_RENDER_ERROR(103),
  CREATIVE_SHOW_ERROR_PLAYBACK_ERROR(104),
  CREATIVE_SHOW_ERROR_TIMEOUT(105),
  CREATIVE_SHOW_ERROR_UNKNOWN(199),
  FATAL_SHOW_ERROR_AD_NOT_LOADED(200),
  FATAL_SHOW_ERROR_AD_EXPIRED(201),
  FATAL_SHOW_ERROR_ALL_CREATIVES_FAILED(202),
  FATAL_SHOW_ERROR_NO_CONNECTION(203);

  companion object {
    @JvmField
    @Suppress("UNCHECKED_CAST")
    val ADAPTER: ProtoAdapter<ShowEvent> = ShowEventAdapter(ShowEvent::class, Syntax.PROTO_2, ShowEvent.PAUSE_PRODUCT_PAGE) as ProtoAdapter<ShowEvent>

    @JvmStatic
    fun fromValue(`value`: Int): ShowEvent? = entries.firstOrNull { it.value == `value` }
  }
}
