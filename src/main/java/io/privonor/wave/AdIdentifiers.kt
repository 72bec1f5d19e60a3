/*
 * Wraps three non-null string identifiers and any leftover wire bytes as a proto2 message whose
 * serialization goes through ADAPTER. Values are set only through the constructor, and equals,
 * hashCode and toString all derive from those four properties.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

class AdIdentifiers(
    @JvmField val advertisingId: String,
    @JvmField val appSetId: String,
    @JvmField val sessionId: String,
    unknownFields: ByteString
) : Message<AdIdentifiers, Nothing>(ADAPTER, unknownFields) {
    
    override fun newBuilder(): Nothing {
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")
    }
    
    override fun equals(other: Any?): Boolean {
        if(other === this)
        {
            return true
        }
        if(other !is AdIdentifiers)
        {
            return false
        }
        // Retained unknown bytes take part in equality, so identical identifiers with different
        // extra bytes compare unequal.
        return unknownFields == other.unknownFields && advertisingId == other.advertisingId && appSetId == other.appSetId && sessionId == other.sessionId
    }
    
    override fun hashCode(): Int {
        var result = hashCode
        if(result != 0) {
            return result
        }
        result = unknownFields.hashCode()
        // The strings are non-null, so no zero fallback is needed; with unknown-field hash h and
        // string hashes a, b and c the result is ((h*37+a)*37+b)*37+c.
        result = result * 37 + advertisingId.hashCode()
        result = result * 37 + appSetId.hashCode()
        result = result * 37 + sessionId.hashCode()
        hashCode = result
        return result
    }
    
    override fun toString(): String {
        return ADAPTER.encodeByteString(this).base64()
    }
    
    companion object {
        
        @JvmField
        val ADAPTER : ProtoAdapter<AdIdentifiers> = ExperimentAdapter(FieldEncoding.LENGTH_DELIMITED, AdIdentifiers::class, Syntax.PROTO_2)
    }
}
