/*
 * Carries a required error_code and two string lists, tags and exceptions, as an immutable Wire
 * message that the companion LogTagsFilterAdapter encodes and decodes. Equality, cached hashing
 * and base64 toString follow the same pattern as the other message classes here.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.immutableCopyOf

import okio.ByteString

class LogTagsFilter(
    val error_code: InclusionModeOption,
    tags: List<String> = emptyList(),
    exceptions: List<String> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY
) : Message<LogTagsFilter, Nothing>(ADAPTER, unknownFields) {
    /**
     * The string given to immutableCopyOf names the field for that helper. An omitted argument
     * leaves an empty list, never null.
     */
    val tags: List<String> = immutableCopyOf("tags", tags)

    val exceptions: List<String> = immutableCopyOf("exceptions", exceptions)

    override fun newBuilder(): Nothing {
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; " +
                "see https://square.github.io/wire/wire_compiler/#kotlin")
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is LogTagsFilter) return false
        if (unknownFields != other.unknownFields) return false
        if (error_code != other.error_code) return false
        if (tags != other.tags) return false
        if (exceptions != other.exceptions) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // error_code is non-null, so it is hashed without a null fallback. List hashes and
            // list equality both depend on element order, so the same tags in a different order
            // give a different hash and compare unequal.
            result = result * 37 + error_code.hashCode()
            result = result * 37 + tags.hashCode()
            result = result * 37 + exceptions.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String = adapter.encodeByteString(this).base64()

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<LogTagsFilter> = LogTagsFilterAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            LogTagsFilter::class,
            Syntax.PROTO_2
        )
    }
}
