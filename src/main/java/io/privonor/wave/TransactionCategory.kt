/*
 * Wire proto2 enum that declares no constants, so it has no values to encode or decode by number.
 */
package io.privonor.wave

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Category of a transaction.
 */
enum class TransactionCategory(
  override val `value`: Int,
) : WireEnum {
  ;

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<TransactionCategory> = object : EnumAdapter<TransactionCategory>(
      TransactionCategory::class,
      Syntax.PROTO_2,
      null,
    ) {
      // The adapter maps numbers back through the companion's fromValue.
      override fun fromValue(`value`: Int): TransactionCategory? = TransactionCategory.fromValue(`value`)
    }

    /**
     * Scans entries, which is empty here, so every number gives null.
     */
    @JvmStatic
    fun fromValue(`value`: Int): TransactionCategory? = entries.firstOrNull { it.value == `value` }
  }
}
