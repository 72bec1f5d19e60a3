package io.privonor.wave

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * OpenRTB API frameworks a creative may use.
 */
enum class ApiFramework(
  override val `value`: Int,
) : WireEnum {
  VPAID_1(1),
  VPAID_2(2),
  MRAID_1(3),
  ORMMA(4),
  MRAID_2(5),
  MRAID_3(6),
  OMID_1(7);

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ApiFramework> = ApiFrameworkAdapter(ApiFramework::class, Syntax.PROTO_2)

    @JvmStatic
    fun fromValue(`value`: Int): ApiFramework? = entries.firstOrNull { it.value == `value` }
  }
}
