package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * fieldA to fieldE are non-null and always hashed directly. fieldG, fieldH and fieldI have no
 * default, so every caller must pass them, even as null.
 */
public class AdSessionConfig(
  public val fieldA: AdCreative,
  public val fieldB: ApiRecord,
  public val fieldC: StringValue,
  public val fieldD: String,
  public val fieldE: String,
  public val fieldF: AdPlacement? = null,
  public val fieldG: AdPayload?,
  public val fieldH: StringPair2?,
  public val fieldI: SettingsMessage?,
  public val fieldJ: Timestamp? = null,
  public val fieldK: SdkConfigMessage? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<AdSessionConfig, Nothing>(ADAPTER, unknownFields) {
  /**
   * Always throws; build a new instance with the constructor instead.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AdSessionConfig) return false
    if (unknownFields != other.unknownFields) return false
    if (fieldA != other.fieldA) return false
    if (fieldB != other.fieldB) return false
    if (fieldC != other.fieldC) return false
    if (fieldD != other.fieldD) return false
    if (fieldE != other.fieldE) return false
    if (fieldF != other.fieldF) return false
    if (fieldG != other.fieldG) return false
    if (fieldH != other.fieldH) return false
    if (fieldI != other.fieldI) return false
    if (fieldJ != other.fieldJ) return false
    if (fieldK != other.fieldK) return false
    return true
  }

  /**
   * The non-null fields skip the null fallback. If a field type's hash changes, the cached value
   * here stays stale only for this object; new objects hash again.
   */
  public override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + fieldA.hashCode()
      result = result * 37 + fieldB.hashCode()
      result = result * 37 + fieldC.hashCode()
      result = result * 37 + fieldD.hashCode()
      result = result * 37 + fieldE.hashCode()
      result = result * 37 + (fieldF?.hashCode() ?: 0)
      result = result * 37 + (fieldG?.hashCode() ?: 0)
      result = result * 37 + (fieldH?.hashCode() ?: 0)
      result = result * 37 + (fieldI?.hashCode() ?: 0)
      result = result * 37 + (fieldJ?.hashCode() ?: 0)
      result = result * 37 + (fieldK?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  /**
   * The result is base64 of the wire bytes, so logging it costs a full encode of every nested
   * message.
   */
  public override fun toString(): String = adapter.encodeByteString(this).base64()

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<AdSessionConfig> = RequestAdRequestAdapter(
      FieldEncoding.LENGTH_DELIMITED, 
      AdSessionConfig::class, 
      Syntax.PROTO_2
    )
  }
}
