/*
 * Holds app identity and environment values as an immutable proto2 message, encoded and decoded by
 * the AppInfoAdapter stored in ADAPTER. equals and hashCode read the same seven fields plus
 * unknownFields, so a new field has to be added to both together.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax

import okio.ByteString

class AppInfo(
  val packageName: String? = null,
  val versionName: String? = null,
  val platform: AdOptions? = null,
  val versionCode: Int? = null,
  val installer: String? = null,
  val locale: String? = null,
  val region: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<AppInfo, Nothing>(ADAPTER, unknownFields) {
  /**
   * Calling this always throws, so instances have to be created through the constructor.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AppInfo) return false
    // Unknown fields are compared first, so two messages with equal known fields but different
    // preserved unknown bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (packageName != other.packageName) return false
    if (versionName != other.versionName) return false
    if (platform != other.platform) return false
    if (versionCode != other.versionCode) return false
    if (installer != other.installer) return false
    if (locale != other.locale) return false
    if (region != other.region) return false
    return true
  }

  override fun hashCode(): Int {
    // The inherited hashCode field caches the result and 0 means not yet computed, so a message
    // whose hash really is 0 is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // one extra factor of 37 before the first field
      result = result * 37
      // A null field adds 0 through Kotlin's nullable hashCode, and the Int arithmetic wraps
      // silently on overflow.
      result = result * 37 + packageName.hashCode()
      result = result * 37 + versionName.hashCode()
      result = result * 37 + platform.hashCode()
      result = result * 37 + versionCode.hashCode()
      result = result * 37 + installer.hashCode()
      result = result * 37 + locale.hashCode()
      result = result * 37 + region.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Returns the Base64 text of the encoded message bytes rather than a readable field list, so
   * logs show only that string.
   */
  override fun toString(): String = adapter.encodeByteString(this).base64()

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<AppInfo> = AppInfoAdapter(FieldEncoding.LENGTH_DELIMITED, AppInfo::class, Syntax.PROTO_2)
  }
}
