/*
 * Immutable protobuf message of twelve nullable fields and one repeated string list, made only by
 * its constructor since newBuilder always throws. The list argument is replaced by Wire's
 * immutableCopyOf result, and equals and hashCode use that stored list. Both methods walk
 * unknownFields and then the fields in declaration order, and the hash is cached in the base
 * class. toString goes through the companion ADAPTER given to Message.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.immutableCopyOf
import okio.ByteString

public class CreativeRequest(
  public val fieldA: String? = null,
  public val fieldB: String? = null,
  public val fieldC: String? = null,
  public val fieldD: String? = null,
  public val fieldE: String? = null,
  public val fieldF: String? = null,
  fidelities: List<String> = emptyList(),
  public val fieldG: String? = null,
  public val fieldH: String? = null,
  public val fieldI: String? = null,
  public val fieldJ: String? = null,
  public val fieldK: AutoPlayFlag? = null,
  public val fieldL: CounterMessage? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<CreativeRequest, Nothing>(ADAPTER, unknownFields) {
  /**
   * The stored list is Wire's immutableCopyOf result rather than the caller's argument. The quoted
   * name labels this field in that helper's errors, and the empty default is a valid value.
   */
  public val fidelities: List<String> = immutableCopyOf("fidelities", fidelities)

  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CreativeRequest) return false
    // Unknown bytes are checked first, so messages with the same declared fields can still differ.
    if (unknownFields != other.unknownFields) return false
    if (fieldA != other.fieldA) return false
    if (fieldB != other.fieldB) return false
    if (fieldC != other.fieldC) return false
    if (fieldD != other.fieldD) return false
    if (fieldE != other.fieldE) return false
    if (fieldF != other.fieldF) return false
    // Lists compare element by element in order, so the same strings in another order make the
    // messages unequal.
    if (fidelities != other.fidelities) return false
    if (fieldG != other.fieldG) return false
    if (fieldH != other.fieldH) return false
    if (fieldI != other.fieldI) return false
    if (fieldJ != other.fieldJ) return false
    if (fieldK != other.fieldK) return false
    if (fieldL != other.fieldL) return false
    return true
  }

  public override fun hashCode(): Int {
    // In the base-class cache, 0 means not computed yet, so a genuine 0 hash is recomputed on each
    // call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step is result*37 + next. A null field adds 0 but is still multiplied, so field order
      // changes the hash.
      result = result * 37 + (fieldA?.hashCode() ?: 0)
      result = result * 37 + (fieldB?.hashCode() ?: 0)
      result = result * 37 + (fieldC?.hashCode() ?: 0)
      result = result * 37 + (fieldD?.hashCode() ?: 0)
      result = result * 37 + (fieldE?.hashCode() ?: 0)
      result = result * 37 + (fieldF?.hashCode() ?: 0)
      // The list hashes by content. An empty list adds 1, the List hash of no elements, where a
      // null scalar adds 0.
      result = result * 37 + fidelities.hashCode()
      result = result * 37 + (fieldG?.hashCode() ?: 0)
      result = result * 37 + (fieldH?.hashCode() ?: 0)
      result = result * 37 + (fieldI?.hashCode() ?: 0)
      result = result * 37 + (fieldJ?.hashCode() ?: 0)
      result = result * 37 + (fieldK?.hashCode() ?: 0)
      result = result * 37 + (fieldL?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  /**
   * Base64 of the encoded bytes, so logs show no field names or values.
   */
  public override fun toString(): String = adapter.encodeByteString(this).base64()

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CreativeRequest> = CreativeRequestAdapter(
      FieldEncoding.LENGTH_DELIMITED, 
      CreativeRequest::class, 
      Syntax.PROTO_2
    )
  }
}
