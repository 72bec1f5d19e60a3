/*
 * Proto2 enum of user statistics event kinds, numbered 0 and 1; the adapter is also given
 * EVENT_TYPE_UNSPECIFIED, the 0 constant.
 */
package io.privonor.wave

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Kind of a user statistics event.
 */
enum class EventKind(
  override val `value`: Int,
) : WireEnum {
  EVENT_TYPE_UNSPECIFIED(0),
  EVENT_TYPE_DAILY_OPEN(1);

  companion object {
    @JvmField
    @Suppress("UNCHECKED_CAST")
    val ADAPTER: ProtoAdapter<EventKind> = EventTypeAdapter(EventKind::class, Syntax.PROTO_2, EventKind.EVENT_TYPE_UNSPECIFIED) as ProtoAdapter<EventKind>

    /**
     * Numbers other than 0 and 1 give null.
     */
    @JvmStatic
    fun fromValue(`value`: Int): EventKind? = entries.firstOrNull { it.value == `value` }
  }
}
