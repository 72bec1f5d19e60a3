/*
 * Holds one immutable proto2 message whose encoding and decoding go through BidResponseAdapter,
 * exposed as the shared ADAPTER in the companion. Instances are built directly with the
 * constructor, because newBuilder always throws. Equality and the cached hash both include
 * unknownFields, so two messages with equal known fields but different unrecognized bytes are not
 * equal. toString returns the Base64 of the encoded bytes rather than a list of fields.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.immutableCopyOf
import okio.ByteString

class BidResponse(
    @JvmField
    val placementId: String,
    @JvmField
    val adUnitId: String,
    @JvmField
    val appId: String?,
    @JvmField
    val sessionId: String?,
    @JvmField
    val placement: ApiFramework?,
    @JvmField
    val sourceKind: BidType?,
    @JvmField
    val priority: Int?,
    @JvmField
    val name: String,
    @JvmField
    val label: String,
    @JvmField
    val settings: BidderInfo,
    @JvmField
    val deviceInfo: ByteStringBundle,
    @JvmField
    val locationInfo: BidExt?,
    @JvmField
    val region: String?,
    @JvmField
    val locale: String?,
    @JvmField
    val width: Int?,
    @JvmField
    val height: Int?,
    apis: List<ApiFramework>,
    @JvmField
    val token: String?, unknownFields: ByteString
) : Message<BidResponse, Nothing>(ADAPTER, unknownFields) {

    /**
     * Wire's immutableCopyOf keeps the list in a form that cannot be changed through this field.
     * The first argument names the field for its error messages.
     */
    @JvmField
    val apis: List<ApiFramework> = immutableCopyOf("apis", apis)

    /**
     * Throws AssertionError on every call, so code that needs a changed message must call the
     * constructor again.
     */
    override fun newBuilder(): Nothing {
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is BidResponse) return false
        // Compares field by field after the identity shortcut; a nullable field matches when both
        // sides are null.
        return unknownFields == other.unknownFields && placementId == other.placementId && adUnitId == other.adUnitId && appId == other.appId && sessionId == other.sessionId && placement == other.placement && sourceKind == other.sourceKind && priority == other.priority && name == other.name && label == other.label && settings == other.settings && deviceInfo == other.deviceInfo && locationInfo == other.locationInfo && region == other.region && locale == other.locale && width == other.width && height == other.height && apis == other.apis && token == other.token
    }

    override fun hashCode(): Int {
        // The hashCode property inherited from Message serves as the cache, with 0 meaning not yet
        // computed. A result that happens to be 0 is therefore computed again on every call.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Each step multiplies the running value by 37 and adds the next field's hash,
            // wrapping on Int overflow; a null field adds 0. For example, a running value of 10
            // followed by a null appId gives 370.
            result = result * 37 + placementId.hashCode()
            result = result * 37 + adUnitId.hashCode()
            result = result * 37 + (appId?.hashCode() ?: 0)
            result = result * 37 + (sessionId?.hashCode() ?: 0)
            result = result * 37 + (placement?.hashCode() ?: 0)
            result = result * 37 + (sourceKind?.hashCode() ?: 0)
            result = result * 37 + (priority?.hashCode() ?: 0)
            result = result * 37 + name.hashCode()
            result = result * 37 + label.hashCode()
            result = result * 37 + settings.hashCode()
            result = result * 37 + deviceInfo.hashCode()
            result = result * 37 + (locationInfo?.hashCode() ?: 0)
            result = result * 37 + (region?.hashCode() ?: 0)
            result = result * 37 + (locale?.hashCode() ?: 0)
            result = result * 37 + (width?.hashCode() ?: 0)
            result = result * 37 + (height?.hashCode() ?: 0)
            result = result * 37 + apis.hashCode()
            result = result * 37 + (token?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    /**
     * Each call encodes the whole message again, so logging a message prints its Base64 bytes.
     */
    override fun toString(): String = ADAPTER.encodeByteString(this).base64()

    companion object {
        // The adapter is cast unchecked to ProtoAdapter<BidResponse> and is passed to the Message
        // superclass constructor of every instance.
        @JvmField
        val ADAPTER: ProtoAdapter<BidResponse> = BidResponseAdapter(
            FieldEncoding.LENGTH_DELIMITED, BidResponse::class,
            Syntax.PROTO_2
        ) as ProtoAdapter<BidResponse>
    }
}
