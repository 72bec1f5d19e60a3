/*
 * Holds one protobuf message that wraps a header, device info, an optional session and footer, and
 * a list of AdRequest entries, plus unrecognized bytes in unknownFields. Every constructor
 * argument except header and device has a default, so a caller may pass just those two. ADAPTER
 * does the encoding for the Message superclass and for toString, which returns base64 of the
 * encoded bytes.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.immutableCopyOf
import okio.ByteString

class TransactionBatchMessage(
  @JvmField val header: AdInfoMessage,
  @JvmField val device: AppInfo,
  @JvmField val session: Credentials? = null,
  @JvmField val footer: SevenFieldMessage? = null,
  transaction_list: List<AdRequest> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY
) : Message<TransactionBatchMessage, Nothing>(ADAPTER, unknownFields) {
  /**
   * The transaction_list argument is stored under this camel-case name as an immutable copy.
   */
  @JvmField val transactionList: List<AdRequest> = immutableCopyOf("transaction_list", transaction_list)

  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is TransactionBatchMessage) return false
    // Compares unknownFields and then every field, and a null session or footer matches only null.
    if (unknownFields != other.unknownFields) return false
    if (header != other.header) return false
    if (device != other.device) return false
    if (session != other.session) return false
    if (footer != other.footer) return false
    if (transactionList != other.transactionList) return false
    return true
  }

  override fun hashCode(): Int {
    // Cached after the first nonzero result. Null fields add 0, and the list adds a hash built
    // from its elements.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + header.hashCode()
      result = result * 37 + device.hashCode()
      result = result * 37 + (session?.hashCode() ?: 0)
      result = result * 37 + (footer?.hashCode() ?: 0)
      result = result * 37 + transactionList.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String = adapter.encodeByteString(this).base64()

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<TransactionBatchMessage> = ExternalEventAdditionalInfoAdapter(FieldEncoding.LENGTH_DELIMITED, TransactionBatchMessage::class, Syntax.PROTO_2) as ProtoAdapter<TransactionBatchMessage>
  }
}
