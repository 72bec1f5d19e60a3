/*
 * Immutable proto2 message for an app's installation source: four optional fields plus any unknown
 * bytes. Equality, the cached hash and the text form all cover the unknown bytes, so two instances
 * with the same named fields still differ if only one kept extra bytes.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * shared.app.v1.InstallationSource: where the app was installed from.
 */
class AppDetails(
  @JvmField val sourceName: String? = null,
  @JvmField val sourceType: String? = null,
  @JvmField val sourceDetail: String? = null,
  @JvmField val sourceVersion: Int? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<AppDetails, Nothing>(ADAPTER, unknownFields) {
  /**
   * No builder exists, so every call throws; create a new instance with the constructor.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AppDetails) return false
    return unknownFields == other.unknownFields &&
        sourceName == other.sourceName &&
        sourceType == other.sourceType &&
        sourceDetail == other.sourceDetail &&
        sourceVersion == other.sourceVersion
  }

  override fun hashCode(): Int {
    // The hash is cached in the message's own field, where 0 means not yet computed, so a value
    // that really hashes to 0 is recomputed on each call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      for (field in listOf<Any?>(sourceName, sourceType, sourceDetail, sourceVersion)) {
        result = result * 37 + (field?.hashCode() ?: 0)
      }
      hashCode = result
    }
    return result
  }

  /**
   * The text form is the base64 of the encoded bytes, not a list of fields, and it encodes the
   * whole message again on each call.
   */
  override fun toString(): String = adapter.encodeByteString(this).base64()

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<AppDetails> =
      InstallationSourceAdapter(FieldEncoding.LENGTH_DELIMITED, AppDetails::class, Syntax.PROTO_2)
  }
}
