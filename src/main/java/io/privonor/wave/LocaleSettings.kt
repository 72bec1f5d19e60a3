/*
 * Holds three optional flags and a list of preferred language strings as an immutable proto2
 * message, encoded and decoded by the SystemSettingsAdapter in ADAPTER. The constructor stores a
 * copy of the list, and equals and hashCode use that copy together with unknownFields.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.immutableCopyOf

import okio.ByteString

class LocaleSettings(
  @JvmField val enabled: Boolean? = null,
  @JvmField val debug: Boolean? = null,
  @JvmField val consent: Boolean? = null,
  preferredLanguages: List<String>,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<LocaleSettings, Nothing>(ADAPTER, unknownFields) {
  /**
   * The list parameter has no default, so callers must pass one, possibly empty; the stored
   * read-only copy keeps later edits to the caller's list from changing this message or its cached
   * hash.
   */
  @JvmField val preferredLanguages: List<String> = immutableCopyOf("preferred_languages", preferredLanguages)

  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is LocaleSettings) return false
    if (unknownFields != other.unknownFields) return false
    if (enabled != other.enabled) return false
    if (debug != other.debug) return false
    if (consent != other.consent) return false
    // Lists compare element by element in order, so the same languages in a different order make
    // two messages unequal.
    if (preferredLanguages != other.preferredLanguages) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // A Boolean hashes to 1231 for true and 1237 for false, and null hashes to 0, so enabled
      // true with debug null gives u*37+1231, then that times 37 plus 0.
      result = result * 37 + enabled.hashCode()
      result = result * 37 + debug.hashCode()
      result = result * 37 + consent.hashCode()
      result = result * 37 + preferredLanguages.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String = adapter.encodeByteString(this).base64()

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<LocaleSettings> = SystemSettingsAdapter(FieldEncoding.LENGTH_DELIMITED, LocaleSettings::class, Syntax.PROTO_2)
  }
}
