/*
 * Represents one event as an immutable Wire message that the companion SchainNodeAdapter encodes
 * and decodes. It holds two required strings, three optional strings, an int priority and an
 * optional AnyMessage payload. Equality compares the unknown-field bytes first and then each field
 * in declaration order. The hash is built the same way and cached in the base class.
 */
package io.privonor.wave

import com.squareup.wire.AnyMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax

import okio.ByteString

/**
 * eventName and eventId are required. priority defaults to 0 instead of null, so an unset
 * priority is indistinguishable from an explicit 0.
 */
class SchainNode(
    @JvmField val eventName: String,
    @JvmField val eventId: String,
    @JvmField val sessionId: String? = null,
    @JvmField val timestamp: String? = null,
    @JvmField val payloadType: String? = null,
    @JvmField val priority: Int = 0,
    @JvmField val payload: AnyMessage? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<SchainNode, Nothing>(ADAPTER, unknownFields) {
    /**
     * This always throws, so an instance can only be made through the constructor.
     */
    override fun newBuilder(): Nothing {
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; " +
                "see https://square.github.io/wire/wire_compiler/#kotlin")
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SchainNode) return false
        // Leftover unknown bytes from decoding make two otherwise identical nodes unequal.
        if (unknownFields != other.unknownFields) return false
        if (eventName != other.eventName) return false
        if (eventId != other.eventId) return false
        if (sessionId != other.sessionId) return false
        if (timestamp != other.timestamp) return false
        if (payloadType != other.payloadType) return false
        if (priority != other.priority) return false
        // The payload comparison relies entirely on AnyMessage's own equals.
        if (payload != other.payload) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        // A stored value of zero means the hash has not been computed yet, so it is computed here
        // once and then reused.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + eventName.hashCode()
            result = result * 37 + eventId.hashCode()
            result = result * 37 + (sessionId?.hashCode() ?: 0)
            result = result * 37 + (timestamp?.hashCode() ?: 0)
            result = result * 37 + (payloadType?.hashCode() ?: 0)
            // An Int hashes to its own value, so priority 5 adds exactly 5 after the running total
            // is multiplied by 37.
            result = result * 37 + priority.hashCode()
            result = result * 37 + (payload?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    /**
     * This returns the base64 form of the encoded bytes, which includes the payload, rather than a
     * readable field list.
     */
    override fun toString(): String = adapter.encodeByteString(this).base64()

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<SchainNode> = SchainNodeAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            SchainNode::class,
            Syntax.PROTO_2
        ) as ProtoAdapter<SchainNode>
    }
}
