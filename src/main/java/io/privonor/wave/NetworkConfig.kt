/*
 * Defines a protobuf message for the Wire runtime: a proto2 record with three required fields
 * (sdkInfo, token and deviceInfo) and many optional ones, plus the raw bytes of any fields it does
 * not recognise. Four of the optional fields, mintegral, meta, vungle and pangle, form a group in
 * which the init block allows at most one to be set. Equality and hashing cover every field along
 * with the unknown bytes. The hash is cached in the Message base class. Encoding goes through the
 * companion ADAPTER, which the constructor hands to the base class and which toString also uses.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.countNonNull

import okio.ByteString

/**
 * sdkInfo, token and deviceInfo are non-null and carry no default, so every construction must
 * supply them; every other field may be left null.
 */
class NetworkConfig(
    @JvmField
    val sdkInfo: BidResponse,
    @JvmField
    val token: String,
    @JvmField
    val deviceInfo: SessionInfo,
    @JvmField
    val gdprApplies: Boolean? = null,
    @JvmField
    val consent: ClickTrackingInfo? = null,
    @JvmField
    val appInfo: ExtraData? = null,
    @JvmField
    val timestamp: Long? = null,
    @JvmField
    val ccpaOptOut: Boolean? = null,
    mintegral: StringPairMessage? = null,
    meta: ClientIdentifier? = null,
    vungle: Vungle? = null,
    pangle: StringMessage? = null,
    @JvmField
    val location: PartitionedList? = null,
    @JvmField
    val extras: ConfigResponse? = null,
    @JvmField
    val privacy: DoubleValueMessage? = null,
    @JvmField
    val timing: ServiceConfig? = null,
    @JvmField
    val ad: BooleanFlags? = null,
    @JvmField
    val platform: AuctionAdType? = null,
    @JvmField
    val debug: Debug? = null,
    unknownFields: ByteString
) : Message<NetworkConfig, Nothing>(ADAPTER, unknownFields) {
    /**
     * The four grouped fields are declared in the class body, with values taken from their
     * constructor parameters; together they hold at most one non-null value.
     */
    @JvmField
    val mintegral: StringPairMessage? = mintegral

    @JvmField
    val meta: ClientIdentifier? = meta

    @JvmField
    val vungle: Vungle? = vungle

    @JvmField
    val pangle: StringMessage? = pangle

    init {
        // Each set field adds one to the count. For example, passing both mintegral and vungle
        // gives 2, so require throws IllegalArgumentException and no object is built.
        require(countNonNull(mintegral, meta, vungle, pangle) <= 1) { "At most one of mintegral, meta, vungle, pangle may be non-null" }
    }

    /**
     * Always throws, so instances can only be made through the constructor.
     */
    public override fun newBuilder(): Nothing {
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")
    }

    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is NetworkConfig) return false
        // Unknown fields count toward equality, so two messages that differ only in unrecognised
        // data are not equal.
        if (unknownFields != other.unknownFields) return false
        if (sdkInfo != other.sdkInfo) return false
        if (token != other.token) return false
        if (deviceInfo != other.deviceInfo) return false
        if (gdprApplies != other.gdprApplies) return false
        if (consent != other.consent) return false
        if (appInfo != other.appInfo) return false
        if (timestamp != other.timestamp) return false
        if (ccpaOptOut != other.ccpaOptOut) return false
        if (mintegral != other.mintegral) return false
        if (meta != other.meta) return false
        if (vungle != other.vungle) return false
        if (pangle != other.pangle) return false
        if (location != other.location) return false
        if (extras != other.extras) return false
        if (privacy != other.privacy) return false
        if (timing != other.timing) return false
        if (ad != other.ad) return false
        if (platform != other.platform) return false
        if (debug != other.debug) return false
        return true
    }

    public override fun hashCode(): Int {
        // A cached value of 0 means the hash has not been computed yet. A hash that really works
        // out to 0 is therefore recomputed on every call.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Each step multiplies by 37 and then adds the next field's hash. For example, an
            // unknownFields hash of 1 and an sdkInfo hash of 2 give 1*37+2 = 39. A null field adds
            // 0, but the multiplication still happens.
            result = result * 37 + sdkInfo.hashCode()
            result = result * 37 + token.hashCode()
            result = result * 37 + deviceInfo.hashCode()
            result = result * 37 + (gdprApplies?.hashCode() ?: 0)
            result = result * 37 + (consent?.hashCode() ?: 0)
            result = result * 37 + (appInfo?.hashCode() ?: 0)
            result = result * 37 + (timestamp?.hashCode() ?: 0)
            result = result * 37 + (ccpaOptOut?.hashCode() ?: 0)
            result = result * 37 + (mintegral?.hashCode() ?: 0)
            result = result * 37 + (meta?.hashCode() ?: 0)
            result = result * 37 + (vungle?.hashCode() ?: 0)
            result = result * 37 + (pangle?.hashCode() ?: 0)
            result = result * 37 + (location?.hashCode() ?: 0)
            result = result * 37 + (extras?.hashCode() ?: 0)
            result = result * 37 + (privacy?.hashCode() ?: 0)
            result = result * 37 + (timing?.hashCode() ?: 0)
            result = result * 37 + (ad?.hashCode() ?: 0)
            result = result * 37 + (platform?.hashCode() ?: 0)
            result = result * 37 + (debug?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    /**
     * Returns the base64 text of the encoded message bytes rather than a list of the fields.
     */
    public override fun toString(): String = adapter.encodeByteString(this).base64()

    companion object {
        // This adapter reads and writes the message as proto2 with length-delimited encoding. The
        // base class receives the same adapter through the constructor.
        @JvmField
        public val ADAPTER: ProtoAdapter<NetworkConfig> = RequestAdResponseAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            NetworkConfig::class,
            Syntax.PROTO_2
        )
    }
}
