/*
 * Lists event kinds with wire numbers in two ranges, 0 to 15 and 200 to 212, leaving the numbers
 * between them unused; fromValue maps a number back, and ADAPTER is built with CREATE_VIEW, the
 * constant numbered 0.
 */
package io.privonor.wave

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Ad lifecycle and VAST tracking events; 0 to 15 are the VAST events, 200 and up the SDK's own.
 */
enum class AuctionFormat(
  override val `value`: Int,
) : WireEnum {
  CREATE_VIEW(0),
  START(1),
  MIDPOINT(2),
  FIRST_QUARTILE(3),
  THIRD_QUARTILE(4),
  COMPLETE(5),
  MUTE(6),
  UNMUTE(7),
  PAUSE(8),
  REWIND(9),
  RESUME(10),
  FULLSCREEN(11),
  EXPAND(12),
  COLLAPSE(13),
  ACCEPT_INVITATION(14),
  CLOSE(15),
  IMPRESSION(200),
  CLICK(201),
  SKIP(202),
  REWARD_DELIVERED(203),
  SHOW(204),
  LOOP(205),
  HIDE_BANNER(206),
  SHOW_CALL(207),
  FATAL_SHOW_ERROR(208),
  CREATIVE_SHOW_ERROR(209),
  BACKGROUND(210),
  FOREGROUND(211),
  TERMINATE(212);

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<AuctionFormat> = VastEventAdapter(AuctionFormat::class, Syntax.PROTO_2, AuctionFormat.CREATE_VIEW)

    /**
     * Linear search: 16 or 199 fall in the gap and give null, as does any number above 212 or
     * below 0.
     */
    @JvmStatic
    fun fromValue(`value`: Int): AuctionFormat? = entries.firstOrNull { it.value == `value` }
  }
}
