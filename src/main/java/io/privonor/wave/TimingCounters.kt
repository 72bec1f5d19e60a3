/*
 * Immutable proto2 Wire message carrying eleven optional integer counters, each null when unset,
 * plus the bytes of fields it does not recognise. equals and hashCode cover every counter and the
 * unknown fields, and the hash is computed once and then cached. toString returns the Base64 of
 * the bytes that the companion ADAPTER encodes.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * No parameter has a default, not even unknownFields, so callers must pass all twelve values.
 */
class TimingCounters(
    @JvmField val count1: Int?,
    @JvmField val count2: Int?,
    @JvmField val count3: Int?,
    @JvmField val count4: Int?,
    @JvmField val count5: Int?,
    @JvmField val count6: Int?,
    @JvmField val count7: Int?,
    @JvmField val count8: Int?,
    @JvmField val count9: Int?,
    @JvmField val count10: Int?,
    @JvmField val count11: Int?,
    unknownFields: ByteString,
) : Message<TimingCounters, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
    )
    /**
     * Always throws AssertionError, and the annotation hides it from Kotlin, so instances are
     * built only through the primary constructor.
     */
    override fun newBuilder(): Nothing = throw
        AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is TimingCounters) return false
        // Unknown fields are checked before any counter, so messages with identical counters but
        // different unrecognised data compare unequal.
        if (unknownFields != other.unknownFields) return false
        if (count1 != other.count1) return false
        if (count2 != other.count2) return false
        if (count3 != other.count3) return false
        if (count4 != other.count4) return false
        if (count5 != other.count5) return false
        if (count6 != other.count6) return false
        if (count7 != other.count7) return false
        if (count8 != other.count8) return false
        if (count9 != other.count9) return false
        if (count10 != other.count10) return false
        if (count11 != other.count11) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        // A cached value of 0 is read as "not computed", so a hash that truly comes out as 0 is
        // rebuilt on each call.
        if (result == 0) {
            result = unknownFields.hashCode()
            // A null counter adds 0, and so does a counter of 0, so the two hash alike while
            // equals still tells them apart; with a running result r and count1 = 5 the result
            // becomes r * 37 + 5, and the Int arithmetic wraps silently on overflow.
            result = result * 37 + (count1?.hashCode() ?: 0)
            result = result * 37 + (count2?.hashCode() ?: 0)
            result = result * 37 + (count3?.hashCode() ?: 0)
            result = result * 37 + (count4?.hashCode() ?: 0)
            result = result * 37 + (count5?.hashCode() ?: 0)
            result = result * 37 + (count6?.hashCode() ?: 0)
            result = result * 37 + (count7?.hashCode() ?: 0)
            result = result * 37 + (count8?.hashCode() ?: 0)
            result = result * 37 + (count9?.hashCode() ?: 0)
            result = result * 37 + (count10?.hashCode() ?: 0)
            result = result * 37 + (count11?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String = adapter.encodeByteString(this).base64()

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<TimingCounters> = RequestRetryCountAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            TimingCounters::class,
            Syntax.PROTO_2
        ) as ProtoAdapter<TimingCounters>
    }
}
