/*
 * A proto2 message with eight optional fields, value equality and a cached hash, encoded and
 * decoded through ADAPTER. Every field is nullable, so an absent field is null rather than a
 * default. unknownFields carries bytes that did not match a known field.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

public class DeviceExt(
    @JvmField val header: ErrorStatus? = null,
    @JvmField val region: NamedString? = null,
    @JvmField val kind: EventKind? = null,
    @JvmField val name: String? = null,
    @JvmField val value: String? = null,
    @JvmField val source: NumericOptionsMessage? = null,
    @JvmField val timestamp: Long? = null,
    @JvmField val count: Int? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<DeviceExt, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws, so a changed copy has to be made by calling the constructor.
     */
    public override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is DeviceExt) return false
        // Unknown bytes count toward equality, so messages with the same known fields but
        // different extra bytes are not equal.
        if (unknownFields != other.unknownFields) return false
        if (header != other.header) return false
        if (region != other.region) return false
        if (kind != other.kind) return false
        if (name != other.name) return false
        if (value != other.value) return false
        if (source != other.source) return false
        if (timestamp != other.timestamp) return false
        if (count != other.count) return false
        return true
    }

    public override fun hashCode(): Int {
        var result = hashCode
        // The result is cached in the inherited hashCode field, and zero means not yet computed. A
        // message whose hash really is zero is therefore hashed again on every call.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (header?.hashCode() ?: 0)
            result = result * 37 + (region?.hashCode() ?: 0)
            result = result * 37 + (kind?.hashCode() ?: 0)
            result = result * 37 + (name?.hashCode() ?: 0)
            result = result * 37 + (value?.hashCode() ?: 0)
            result = result * 37 + (source?.hashCode() ?: 0)
            result = result * 37 + (timestamp?.hashCode() ?: 0)
            result = result * 37 + (count?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    /**
     * Prints the encoded bytes as Base64 instead of listing fields, so the text must be decoded
     * before it can be read.
     */
    public override fun toString(): String = ADAPTER.encodeByteString(this).base64()

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<DeviceExt> = DeviceExtAdapter(FieldEncoding.LENGTH_DELIMITED, DeviceExt::class, Syntax.PROTO_2)
    }
}
