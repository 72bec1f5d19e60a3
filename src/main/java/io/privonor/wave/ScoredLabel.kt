/*
 * Pairs a Float score with a caption string as a proto2 message whose companion ADAPTER is a
 * RewardAdapter. Both fields are non-null, with defaults of zero and an empty string.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

class ScoredLabel(
    @JvmField val score: Float = 0f,
    @JvmField val caption: String = "",
    unknownFields: ByteString = ByteString.EMPTY
) : Message<ScoredLabel, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing {
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ScoredLabel) return false
        if (unknownFields != other.unknownFields) return false
        // score is compared as a primitive Float, so the test follows Kotlin's rules for
        // non-nullable floating-point equality.
        if (score != other.score) return false
        if (caption != other.caption) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // The score hash is mixed in before the caption hash, so swapping the field order
            // would change every cached hash.
            result = result * 37 + score.hashCode()
            result = result * 37 + caption.hashCode()
            super.hashCode = result
        }
        return result
    }

    /**
     * The output is the encoded bytes in Base64, never the caption text.
     */
    override fun toString(): String = adapter.encodeByteString(this).base64()

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ScoredLabel> = RewardAdapter(
                FieldEncoding.LENGTH_DELIMITED,
                ScoredLabel::class,
                Syntax.PROTO_2
                ) as ProtoAdapter<ScoredLabel>
    }
}
