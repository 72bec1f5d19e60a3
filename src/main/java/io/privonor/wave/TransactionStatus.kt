/*
 * Wire proto2 enum for status values; its constant list is empty, leaving ADAPTER nothing to map.
 */
package io.privonor.wave

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Status of a transaction.
 */
enum class TransactionStatus(
  override val `value`: Int,
) : WireEnum {
  /**
   * Only the semicolon remains here, so entries holds no constants.
   */
  ;

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<TransactionStatus> = object : EnumAdapter<TransactionStatus>(
      TransactionStatus::class,
      Syntax.PROTO_2,
      null,
    ) {
      override fun fromValue(`value`: Int): TransactionStatus? = TransactionStatus.fromValue(`value`)
    }

    /**
     * Every value, 0 included, returns null since no constant can match.
     */
    @JvmStatic
    fun fromValue(`value`: Int): TransactionStatus? = entries.firstOrNull { it.value == `value` }
  }
}
