/*
 * Represents a proto2 message with a non-null int error code, an optional retryable flag and any
 * retained unknown bytes, all serialized through ADAPTER. Instances come only from the
 * constructor, and equality, hashing and printing are built from those three values.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

class ErrorStatus(
    @JvmField val errorCode: Int,
    @JvmField val retryable: Boolean?,
    unknownFields: ByteString
) : Message<ErrorStatus, Nothing>(ADAPTER, unknownFields) {
    
    override fun newBuilder(): Nothing {
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")
    }
    
    override fun equals(other: Any?): Boolean {
        if(other === this)
        {
            return true
        }
        if(other !is ErrorStatus)
        {
            return false
        }
        // errorCode is compared by value; a missing retryable equals only another missing one.
        return unknownFields == other.unknownFields && errorCode == other.errorCode && retryable == other.retryable
    }
    
    override fun hashCode(): Int {
        var result = hashCode
        if(result != 0) {
            return result
        }
        result = unknownFields.hashCode()
        // Int.hashCode is the value itself, so code 5 with retryable null and unknown-field hash h
        // gives (h*37+5)*37+0.
        result = result * 37 + errorCode.hashCode()
        result = result * 37 + (retryable?.hashCode() ?: 0)
        hashCode = result
        return result
    }
    
    override fun toString(): String {
        // Printing yields the encoded message as base64, not a readable code.
        return ADAPTER.encodeByteString(this).base64()
    }
    
    companion object {
        
        @JvmField
        val ADAPTER : ProtoAdapter<ErrorStatus> = AndroidExtAdapter(FieldEncoding.LENGTH_DELIMITED, ErrorStatus::class, Syntax.PROTO_2) as ProtoAdapter<ErrorStatus>
    }
}
