/*
 * Maps serving networks to wire numbers, with UNSUPPORTED given to AdNetworkAdapter as its
 * identity value. fromValue scans entries for the matching number: 5 gives META, and 7 gives null.
 */
package io.privonor.wave

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Ad networks a placement can be served from.
 */
enum class AdNetwork(
  override val `value`: Int,
) : WireEnum {
  UNSUPPORTED(0),
  NONE(1),
  PRIVONOR(2),
  MINTEGRAL(3),
  VUNGLE(4),
  META(5),
  PANGLE(6);

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<AdNetwork> = AdNetworkAdapter(AdNetwork::class, Syntax.PROTO_2, AdNetwork.UNSUPPORTED)

    @JvmStatic
    fun fromValue(`value`: Int): AdNetwork? = entries.firstOrNull { it.value == `value` }
  }
}
