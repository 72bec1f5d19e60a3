/*
 * Holds an iOS accessibility message as an immutable Wire proto2 message: one optional string and
 * twenty-one optional Boolean switches, plus the bytes of unknown fields, which are kept for
 * re-encoding. Reading and writing go through ADAPTER, which the Message base receives. equals and
 * hashCode compare and mix the unknown fields and all twenty-two fields in tag order, and toString
 * prints the encoded bytes as base64.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * ssp DeviceFeatures.IOSAccessibility: one string (tag 1) and the accessibility switches at tags 2
 * to 22, each null when not sent.
 */
class IOSAccessibility(
  @JvmField val tag1String: String? = null,
  @JvmField val tag2Flag: Boolean? = null,
  @JvmField val tag3Flag: Boolean? = null,
  @JvmField val tag4Flag: Boolean? = null,
  @JvmField val tag5Flag: Boolean? = null,
  @JvmField val tag6Flag: Boolean? = null,
  @JvmField val tag7Flag: Boolean? = null,
  @JvmField val tag8Flag: Boolean? = null,
  @JvmField val tag9Flag: Boolean? = null,
  @JvmField val tag10Flag: Boolean? = null,
  @JvmField val tag11Flag: Boolean? = null,
  @JvmField val tag12Flag: Boolean? = null,
  @JvmField val tag13Flag: Boolean? = null,
  @JvmField val tag14Flag: Boolean? = null,
  @JvmField val tag15Flag: Boolean? = null,
  @JvmField val tag16Flag: Boolean? = null,
  @JvmField val tag17Flag: Boolean? = null,
  @JvmField val tag18Flag: Boolean? = null,
  @JvmField val tag19Flag: Boolean? = null,
  @JvmField val tag20Flag: Boolean? = null,
  @JvmField val tag21Flag: Boolean? = null,
  @JvmField val tag22Flag: Boolean? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<IOSAccessibility, Nothing>(ADAPTER, unknownFields) {
  /**
   * Always throws, so a changed copy has to be built through the constructor.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    // Null or any other type is never equal; past this point a Boolean field equals the other's
    // only if both are null or both hold the same value.
    if (other !is IOSAccessibility) return false
    return unknownFields == other.unknownFields &&
        tag1String == other.tag1String &&
        tag2Flag == other.tag2Flag &&
        tag3Flag == other.tag3Flag &&
        tag4Flag == other.tag4Flag &&
        tag5Flag == other.tag5Flag &&
        tag6Flag == other.tag6Flag &&
        tag7Flag == other.tag7Flag &&
        tag8Flag == other.tag8Flag &&
        tag9Flag == other.tag9Flag &&
        tag10Flag == other.tag10Flag &&
        tag11Flag == other.tag11Flag &&
        tag12Flag == other.tag12Flag &&
        tag13Flag == other.tag13Flag &&
        tag14Flag == other.tag14Flag &&
        tag15Flag == other.tag15Flag &&
        tag16Flag == other.tag16Flag &&
        tag17Flag == other.tag17Flag &&
        tag18Flag == other.tag18Flag &&
        tag19Flag == other.tag19Flag &&
        tag20Flag == other.tag20Flag &&
        tag21Flag == other.tag21Flag &&
        tag22Flag == other.tag22Flag
  }

  override fun hashCode(): Int {
    // The base class caches the hash here, with 0 meaning not yet computed, so a result of exactly
    // 0 is computed again on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // listOf<Any?> lets the String and the Booleans share one list; the list follows tag order,
      // and reordering it changes every hash value.
      for (field in listOf<Any?>(tag1String, tag2Flag, tag3Flag, tag4Flag, tag5Flag, tag6Flag, tag7Flag, tag8Flag, tag9Flag, tag10Flag, tag11Flag, tag12Flag, tag13Flag, tag14Flag, tag15Flag, tag16Flag, tag17Flag, tag18Flag, tag19Flag, tag20Flag, tag21Flag, tag22Flag)) {
        // Example: from unknown-field hash h, a null tag1String gives 37h, and tag2Flag = true
        // then gives 37h * 37 + 1231, since Boolean.hashCode(true) is 1231.
        result = result * 37 + (field?.hashCode() ?: 0)
      }
      hashCode = result
    }
    return result
  }

  override fun toString(): String = adapter.encodeByteString(this).base64()

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<IOSAccessibility> =
      IOSAccessibilityAdapter(FieldEncoding.LENGTH_DELIMITED, IOSAccessibility::class, Syntax.PROTO_2) as ProtoAdapter<IOSAccessibility>
  }
}
