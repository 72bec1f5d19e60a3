/*
 * Models a proto2 message of optional playback facts: first and last flags, a duration in
 * milliseconds, and muted and skipped flags, plus unknown wire bytes. ADAPTER reads and writes it,
 * and equals and hashCode fold in every field so that instances can serve as keys. The no-argument
 * constructor gives a state with every field absent.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

class PlaybackState(
    @JvmField val isFirst: Boolean?,
    @JvmField val isLast: Boolean?,
    @JvmField val durationMs: Long?,
    @JvmField val isMuted: Boolean?,
    @JvmField val isSkipped: Boolean?,
    unknownFields: ByteString
) : Message<PlaybackState, Nothing>(ADAPTER, unknownFields) {
    /**
     * Every field is null and there are no unknown bytes, so any two instances made this way are
     * equal.
     */
    constructor() : this(null, null, null, null, null, ByteString.EMPTY)
    
    override fun newBuilder(): Nothing {
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")
    }
    
    override fun equals(other: Any?): Boolean {
        if(other === this)
        {
            return true
        }
        if(other !is PlaybackState)
        {
            return false
        }
        // A null durationMs is unequal to 0, which keeps a missing duration apart from a
        // zero-length one.
        return unknownFields == other.unknownFields && isFirst == other.isFirst && isLast == other.isLast && durationMs == other.durationMs && isMuted == other.isMuted && isSkipped == other.isSkipped
    }
    
    override fun hashCode(): Int {
        var result = hashCode
        if(result != 0) {
            return result
        }
        result = unknownFields.hashCode()
        result = result * 37 + (isFirst?.hashCode() ?: 0)
        result = result * 37 + (isLast?.hashCode() ?: 0)
        // Long.hashCode XORs the high and low 32 bits, so 5000 ms hashes to 5000 and a null
        // duration adds 0.
        result = result * 37 + (durationMs?.hashCode() ?: 0)
        result = result * 37 + (isMuted?.hashCode() ?: 0)
        result = result * 37 + (isSkipped?.hashCode() ?: 0)
        hashCode = result
        return result
    }
    
    override fun toString(): String {
        // The base64 string encodes all five fields when present.
        return ADAPTER.encodeByteString(this).base64()
    }
    
    companion object {
        
        @JvmField
        val ADAPTER : ProtoAdapter<PlaybackState> = TRLoggerConfigAdapter(FieldEncoding.LENGTH_DELIMITED, PlaybackState::class, Syntax.PROTO_2) as ProtoAdapter<PlaybackState>
    }
}
