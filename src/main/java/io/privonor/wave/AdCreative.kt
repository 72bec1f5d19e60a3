package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * header is the only required field; all others are optional and default to null.
 */
class AdCreative(
    val header: TimestampedEvent,
    val body: ExtendedRecordMessage? = null,
    val footer: ConfigWrapper? = null,
    val target: ReportEvent? = null,
    val enabled: Boolean? = null,
    val options: IntRangeMessage? = null,
    val token: String? = null,
    val meta: Offer? = null,
    val ratio: Double? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<AdCreative, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Always throws; this class has no builder in Kotlin.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is AdCreative) return false
        // Unknown fields count toward equality alongside all nine declared fields.
        if (unknownFields != other.unknownFields) return false
        if (header != other.header) return false
        if (body != other.body) return false
        if (footer != other.footer) return false
        if (target != other.target) return false
        if (enabled != other.enabled) return false
        if (options != other.options) return false
        if (token != other.token) return false
        if (meta != other.meta) return false
        if (ratio != other.ratio) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is memoized in the inherited field; a result of zero is indistinguishable from
        // not yet computed.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // header is non-null, while the remaining nullable fields contribute 0 when absent.
            result = result * 37 + header.hashCode()
            result = result * 37 + body.hashCode()
            result = result * 37 + footer.hashCode()
            result = result * 37 + target.hashCode()
            result = result * 37 + enabled.hashCode()
            result = result * 37 + options.hashCode()
            result = result * 37 + token.hashCode()
            result = result * 37 + meta.hashCode()
            result = result * 37 + ratio.hashCode()
            hashCode = result
        }
        return result
    }

    /**
     * Produces base64 of the encoded message, so logging it shows encoded bytes, not field names.
     */
    override fun toString(): String = adapter.encodeByteString(this).base64()

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<AdCreative> = BidRequestAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            AdCreative::class,
            Syntax.PROTO_2,
        )
    }
}
