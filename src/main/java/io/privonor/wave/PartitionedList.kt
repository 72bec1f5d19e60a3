/*
 * Immutable message holding an ordered list of AdIdentifiers and an untyped map of entries, plus
 * unknown bytes kept from decoding. ExperimentsAdapter in ADAPTER encodes and decodes it, and
 * toString returns the base64 of that encoding.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.immutableCopyOf
import okio.ByteString

/**
 * entries has no default and must always be passed, even when empty.
 */
class PartitionedList(
    identifiers: List<AdIdentifiers> = emptyList(),
    entries: Map<Any?, Any?>,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<PartitionedList, Nothing>(ADAPTER, unknownFields) {
    /**
     * Copied into an immutable list, so the caller's list can change afterward without affecting
     * this message. Null elements are rejected.
     */
    @JvmField
    val identifiers: List<AdIdentifiers> = immutableCopyOf("identifiers", identifiers)

    /**
     * Also copied immutably. Despite the Any? types, a null key or value makes the copy throw.
     */
    @JvmField
    val entries: Map<Any?, Any?> = immutableCopyOf("entries", entries)

    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PartitionedList) return false
        // Unknown fields are compared first, so equal identifiers and entries with different
        // retained unknown bytes still compare unequal.
        if (unknownFields != other.unknownFields) return false
        if (identifiers != other.identifiers) return false
        if (entries != other.entries) return false
        return true
    }

    /**
     * The map's hash is the sum of its entry hashes, so entry order does not change it, while the
     * order of identifiers does.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + identifiers.hashCode()
            result = result * 37 + entries.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String = ADAPTER.encodeByteString(this).base64()

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<PartitionedList> = ExperimentsAdapter(FieldEncoding.LENGTH_DELIMITED, PartitionedList::class, Syntax.PROTO_2) as ProtoAdapter<PartitionedList>
    }
}
