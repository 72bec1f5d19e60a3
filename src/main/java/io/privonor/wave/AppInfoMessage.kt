package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * The four string fields are required and non-null; timestamp, adType and isDebuggable are
 * optional and null when absent.
 */
class AppInfoMessage(
  @JvmField
  val name: String,
  @JvmField
  val packageName: String,
  @JvmField
  val versionName: String,
  @JvmField
  val installerPackage: String,
  @JvmField
  val timestamp: Timestamp? = null,
  @JvmField
  val adType: AdType2? = null,
  @JvmField
  val isDebuggable: Boolean? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<AppInfoMessage, Nothing>(ADAPTER, unknownFields) {
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Every field and the unknown fields must match; isDebuggable null is not equal to false.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AppInfoMessage) return false
    if (unknownFields != other.unknownFields) return false
    if (name != other.name) return false
    if (packageName != other.packageName) return false
    if (versionName != other.versionName) return false
    if (installerPackage != other.installerPackage) return false
    if (timestamp != other.timestamp) return false
    if (adType != other.adType) return false
    if (isDebuggable != other.isDebuggable) return false
    return true
  }

  /**
   * Required strings are hashed directly and optional fields add 0 when null; the result is cached
   * after the first call.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + name.hashCode()
      result = result * 37 + packageName.hashCode()
      result = result * 37 + versionName.hashCode()
      result = result * 37 + installerPackage.hashCode()
      result = result * 37 + (timestamp?.hashCode() ?: 0)
      result = result * 37 + (adType?.hashCode() ?: 0)
      result = result * 37 + (isDebuggable?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Returns the Base64 of the encoded message, not a readable field list.
   */
  override fun toString(): String = adapter.encodeByteString(this).base64()

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<AppInfoMessage> =
      AppInfoMessageAdapter(FieldEncoding.LENGTH_DELIMITED, AppInfoMessage::class, Syntax.PROTO_2) as ProtoAdapter<AppInfoMessage>
  }
}
