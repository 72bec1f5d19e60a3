/*
 * Immutable protobuf message with two optional flags, an optional Int, an optional String and two
 * repeated string lists, built only by its constructor. Both list arguments are replaced by Wire's
 * immutableCopyOf results before use, and equals and hashCode work on these stored lists. equals
 * checks unknownFields first and then the fields in declaration order. hashCode folds them in the
 * same order and caches the result in the base class. toString encodes through the companion
 * ADAPTER and returns Base64.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.immutableCopyOf
import okio.ByteString

public class OutputPortConfig(
  @JvmField public val firstFlag: Boolean? = null,
  @JvmField public val secondFlag: Boolean? = null,
  @JvmField public val intValue: Int? = null,
  @JvmField public val stringValue: String? = null,
  outputPortTypes: List<String> = emptyList(),
  outputPortNames: List<String> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<OutputPortConfig, Nothing>(ADAPTER, unknownFields) {
  /**
   * The quoted snake_case name only labels this field in Wire's error messages. The stored list,
   * not the argument, is what the rest of the class uses.
   */
  @JvmField public val outputPortTypes: List<String> = immutableCopyOf("output_port_types", outputPortTypes)

  /**
   * This list is kept apart from outputPortTypes, and nothing here checks that the two lists have
   * the same length or line up.
   */
  @JvmField public val outputPortNames: List<String> = immutableCopyOf("output_port_names", outputPortNames)

  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is OutputPortConfig) return false
    if (unknownFields != other.unknownFields) return false
    if (firstFlag != other.firstFlag) return false
    if (secondFlag != other.secondFlag) return false
    if (intValue != other.intValue) return false
    if (stringValue != other.stringValue) return false
    // Lists compare element by element in order, so reordering the port names or types breaks
    // equality.
    if (outputPortTypes != other.outputPortTypes) return false
    if (outputPortNames != other.outputPortNames) return false
    return true
  }

  public override fun hashCode(): Int {
    // Base-class cache where 0 means uncomputed, so a real 0 hash is rebuilt each time.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (firstFlag?.hashCode() ?: 0)
      result = result * 37 + (secondFlag?.hashCode() ?: 0)
      result = result * 37 + (intValue?.hashCode() ?: 0)
      result = result * 37 + (stringValue?.hashCode() ?: 0)
      // An empty list adds 1, the List hash of no elements, whereas a null scalar adds 0.
      result = result * 37 + outputPortTypes.hashCode()
      result = result * 37 + outputPortNames.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String = adapter.encodeByteString(this).base64()

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<OutputPortConfig> = MediaAndAudioAdapter(
      FieldEncoding.LENGTH_DELIMITED, 
      OutputPortConfig::class, 
      Syntax.PROTO_2
    ) as ProtoAdapter<OutputPortConfig>
  }
}
