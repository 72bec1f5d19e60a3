package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.immutableCopyOf
import okio.ByteString

class AdInfo3(
  val kind: String? = null,
  val host: String? = null,
  val path: String? = null,
  val region: String? = null,
  val version: String? = null,
  val label: String? = null,
  entries: List<String> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) :
  Message<AdInfo3, Nothing>(ADAPTER, unknownFields) {
  /**
   * The list is copied into an immutable one, so later changes to the passed list are not seen
   * here.
   */
  val entries: List<String> = immutableCopyOf("wf", entries)

  /**
   * This message type has no builder, so this call always throws.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AdInfo3) return false
    // Unknown fields take part in equality, so a message read with extra fields differs from one
    // built in code.
    if (unknownFields != other.unknownFields) return false
    if (kind != other.kind) return false
    if (host != other.host) return false
    if (path != other.path) return false
    if (region != other.region) return false
    if (version != other.version) return false
    if (label != other.label) return false
    if (entries != other.entries) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in Message's hashCode field. 0 means not yet computed, so a real hash of
    // 0 is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (kind?.hashCode() ?: 0)
      result = result * 37 + (host?.hashCode() ?: 0)
      result = result * 37 + (path?.hashCode() ?: 0)
      result = result * 37 + (region?.hashCode() ?: 0)
      result = result * 37 + (version?.hashCode() ?: 0)
      result = result * 37 + (label?.hashCode() ?: 0)
      result = result * 37 + entries.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * This returns the base64 of the encoded bytes, not a listing of the fields.
   */
  override fun toString(): String = adapter.encodeByteString(this).base64()

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<AdInfo3> = AdInfoAdapter(FieldEncoding.LENGTH_DELIMITED,
        AdInfo3::class, Syntax.PROTO_2) as ProtoAdapter<AdInfo3>
  }
}
