/*
 * Proto2 enum for a user's experiment group, numbered 1 for CONTROL and 2 for TREATMENT, with an
 * adapter for encoding it.
 */
package io.privonor.wave

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Group of the user in an experiment.
 */
enum class ExperimentGroup(
  override val `value`: Int,
) : WireEnum {
  CONTROL(1),
  TREATMENT(2);

  companion object {
    @JvmField
    @Suppress("UNCHECKED_CAST")
    val ADAPTER: ProtoAdapter<ExperimentGroup> = ExperimentGroupAdapter(ExperimentGroup::class, Syntax.PROTO_2) as ProtoAdapter<ExperimentGroup>

    /**
     * No group has number 0, so 0 and any number above 2 give null.
     */
    @JvmStatic
    fun fromValue(`value`: Int): ExperimentGroup? = entries.firstOrNull { it.value == `value` }
  }
}
