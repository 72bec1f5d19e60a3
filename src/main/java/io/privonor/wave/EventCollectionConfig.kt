/*
 * Wire proto2 message holding two repeated fields, a list of AdLoggerRule entries and a list of
 * NetworkList entries, along with unknown fields; both lists default to empty. Equality and
 * hashing compare the lists element by element in order, together with unknownFields.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.immutableCopyOf
import okio.ByteString

class EventCollectionConfig(
    enabledEventTypes: List<AdLoggerRule> = emptyList(),
    collectionRules: List<NetworkList> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<EventCollectionConfig, Nothing>(ADAPTER, unknownFields) {
    /**
     * The public property shadows the constructor parameter of the same name and is filled through
     * immutableCopyOf, labelled with the proto field name, instead of holding the caller's list
     * directly.
     */
    @JvmField
    val enabledEventTypes: List<AdLoggerRule> = immutableCopyOf("enabled_event_types", enabledEventTypes)

    @JvmField
    val collectionRules: List<NetworkList> = immutableCopyOf("collection_rules", collectionRules)

    override fun newBuilder(): Nothing =
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is EventCollectionConfig) return false
        return unknownFields == other.unknownFields &&
            enabledEventTypes == other.enabledEventTypes &&
            collectionRules == other.collectionRules
    }

    override fun hashCode(): Int {
        var result = hashCode
        if (result != 0) return result
        result = unknownFields.hashCode()
        // List hashCode depends on element order, so the same rules in a different order give a
        // different hash, which matches how equals compares the lists.
        result = result * 37 + enabledEventTypes.hashCode()
        result = result * 37 + collectionRules.hashCode()
        hashCode = result
        return result
    }

    override fun toString(): String = adapter.encodeByteString(this).base64()

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<EventCollectionConfig> =
            AdLoggerConfigAdapter(FieldEncoding.LENGTH_DELIMITED, EventCollectionConfig::class, Syntax.PROTO_2) as ProtoAdapter<EventCollectionConfig>
    }
}
