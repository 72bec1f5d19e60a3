/*
 * Defines an immutable protobuf message with eight nullable fields plus unknownFields, which keeps
 * bytes from fields it does not recognise. It is serialized through the shared ADAPTER, which is
 * passed to the Message base. Equality and hashing both cover unknownFields and every declared
 * field, so two decoded copies that differ only in unrecognized bytes are unequal. Its printed
 * form is the encoded message in base64, not a list of fields.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

class InstallButtonOptions(
    @JvmField val requestId: String?,
    @JvmField val statusCode: Int?,
    @JvmField val format: AdFormat?,
    @JvmField val placement: CompositePayload?,
    @JvmField val orientation: UiOptionsSize?,
    @JvmField val appBundle: String?,
    @JvmField val userAgent: String?,
    @JvmField val adUnit: String?,
    unknownFields: ByteString
) : Message<InstallButtonOptions, Nothing>(ADAPTER, unknownFields) {
    
    /**
     * Always throws, so no copy can be made through a builder; build a new instance with the
     * constructor instead.
     */
    override fun newBuilder(): Nothing {
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")
    }
    
    override fun equals(other: Any?): Boolean {
        if(other === this)
        {
            return true
        }
        if(other !is InstallButtonOptions)
        {
            return false
        }
        return unknownFields == other.unknownFields && requestId == other.requestId && statusCode == other.statusCode && format == other.format && placement == other.placement && orientation == other.orientation && appBundle == other.appBundle && userAgent == other.userAgent && adUnit == other.adUnit
    }
    
    override fun hashCode(): Int {
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed; a
        // message whose real hash is 0 is recomputed on every call.
        var result = hashCode
        if(result != 0) {
            return result
        }
        result = unknownFields.hashCode()
        // Each step multiplies by 37 and adds one field's hash, with null counting as 0, so
        // swapping two field values generally changes the result.
        result = result * 37 + (requestId?.hashCode() ?: 0)
        result = result * 37 + (statusCode?.hashCode() ?: 0)
        result = result * 37 + (format?.hashCode() ?: 0)
        result = result * 37 + (placement?.hashCode() ?: 0)
        result = result * 37 + (orientation?.hashCode() ?: 0)
        result = result * 37 + (appBundle?.hashCode() ?: 0)
        result = result * 37 + (userAgent?.hashCode() ?: 0)
        result = result * 37 + (adUnit?.hashCode() ?: 0)
        hashCode = result
        return result
    }
    
    override fun toString(): String {
        return ADAPTER.encodeByteString(this).base64()
    }
    
    companion object {
        
        @JvmField
        val ADAPTER : ProtoAdapter<InstallButtonOptions> = InstallButtonAdapter(FieldEncoding.LENGTH_DELIMITED, InstallButtonOptions::class, Syntax.PROTO_2) as ProtoAdapter<InstallButtonOptions>
    }
}
