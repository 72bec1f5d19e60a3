/*
 * Carries a required enabled flag and a list of LogEntry items as an immutable proto2 message,
 * encoded and decoded by LogsConfigAdapter through ADAPTER.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.immutableCopyOf
import okio.ByteString

class DisabledLogsMessage(
  @JvmField
  val enabled: Boolean,
  disabledLogs: List<LogEntry> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<DisabledLogsMessage, Nothing>(ADAPTER, unknownFields) {
  /**
   * Set from what Wire's immutableCopyOf returns for the constructor list, tagged with the field
   * name disabled_logs. The property is therefore that result, not the caller's argument object.
   */
  @JvmField
  val disabledLogs: List<LogEntry> = immutableCopyOf("disabled_logs", disabledLogs)

  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DisabledLogsMessage) return false
    if (unknownFields != other.unknownFields) return false
    if (enabled != other.enabled) return false
    // List equality depends on order, so the same entries in a different order make the messages
    // unequal.
    if (disabledLogs != other.disabledLogs) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + enabled.hashCode()
      result = result * 37 + disabledLogs.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String = adapter.encodeByteString(this).base64()

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<DisabledLogsMessage> =
      LogsConfigAdapter(FieldEncoding.LENGTH_DELIMITED, DisabledLogsMessage::class, Syntax.PROTO_2)
  }
}
