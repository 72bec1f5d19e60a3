package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * Proto2 message with three fields. Equality and hashing include unknownFields, so two records
 * with the same hash, version and versionCode but different unknown fields are not equal.
 */
class ApiRecord(
  @JvmField val hash: String,
  @JvmField val version: String,
  @JvmField val versionCode: Long,
  unknownFields: ByteString
) : Message<ApiRecord, Nothing>(ADAPTER, unknownFields) {
  public override fun newBuilder(): Nothing = throw AssertionError(
      "Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ApiRecord) return false
    if (unknownFields != other.unknownFields) return false
    if (hash != other.hash) return false
    if (version != other.version) return false
    if (versionCode != other.versionCode) return false
    return true
  }

  public override fun hashCode(): Int {
    // A cached value of 0 means "not computed yet". A record whose real hash is 0 is recomputed on
    // every call, but the result is the same.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + hash.hashCode()
      result = result * 37 + version.hashCode()
      result = result * 37 + versionCode.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    // Prints the base64 of the encoded bytes, not the field values. Any version therefore appears in
    // logs in encoded form.
    return adapter.encodeByteString(this).base64()
  }

  public companion object {
    @JvmField public val ADAPTER: ProtoAdapter<ApiRecord> = SdkAdapter(
      FieldEncoding.LENGTH_DELIMITED, 
      ApiRecord::class, 
      Syntax.PROTO_2) as ProtoAdapter<ApiRecord>
  }
}
