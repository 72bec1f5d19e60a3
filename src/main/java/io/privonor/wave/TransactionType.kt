/*
 * Wire proto2 enum of transaction types with no constants declared, read and written through
 * ADAPTER.
 */
package io.privonor.wave

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Type of a transaction.
 */
enum class TransactionType(
  override val `value`: Int,
) : WireEnum {
  ;

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<TransactionType> = object : EnumAdapter<TransactionType>(
      TransactionType::class,
      Syntax.PROTO_2,
      null,
    ) {
      // Delegates to fromValue below rather than repeating the lookup.
      override fun fromValue(`value`: Int): TransactionType? = TransactionType.fromValue(`value`)
    }

    /**
     * With entries empty, firstOrNull finds no match and returns null.
     */
    @JvmStatic
    fun fromValue(`value`: Int): TransactionType? = entries.firstOrNull { it.value == `value` }
  }
}
