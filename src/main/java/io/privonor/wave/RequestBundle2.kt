package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * The seven leading fields have no default and are non-null, so every instance must supply them;
 * metadata is nullable but still has no default.
 */
class RequestBundle2(
    val deviceinfo: AppInfoMessage,
    val sdkinfo: ApiRecord,
    val networkinfo: StringValue,
    val appinfo: ReportEvent,
    val userinfo: ExtendedRecordMessage,
    val screeninfo: Metadata,
    val locationinfo: TimestampedEvent,
    val consentinfo: SessionInfo? = null,
    val debugenabled: Boolean? = null,
    val sessioninfo: ClickTrackingInfo? = null,
    val adinfo: ExtraData? = null,
    val testmode: Boolean? = null,
    val metadata: StringPair2?,
    val extradata: AdPayload? = null,
    val timinginfo: PartitionedList? = null,
    val errorinfo: BooleanPairMessage? = null,
    val flags: AdFormat2? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<RequestBundle2, Nothing>(ADAPTER, unknownFields) {

    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * Equality covers unknownFields too, so two bundles with the same known fields but different
     * unknown bytes are not equal.
     */
    override fun equals(other: Any?): Boolean = when {
        other === this -> true
        other !is RequestBundle2 -> false
        else -> unknownFields == other.unknownFields && deviceinfo == other.deviceinfo && sdkinfo == other.sdkinfo && networkinfo == other.networkinfo && appinfo == other.appinfo && userinfo == other.userinfo && screeninfo == other.screeninfo && locationinfo == other.locationinfo && consentinfo == other.consentinfo && debugenabled == other.debugenabled && sessioninfo == other.sessioninfo && adinfo == other.adinfo && testmode == other.testmode && metadata == other.metadata && extradata == other.extradata && timinginfo == other.timinginfo && errorinfo == other.errorinfo && flags == other.flags
    }

    /**
     * Each field folds in as hash * 37 + field hash in declaration order. Adding, removing or
     * reordering a field changes every hash, so the field list here and in equals must match the
     * constructor. Int overflow wraps silently, which is fine for hashing.
     */
    override fun hashCode(): Int = hashCode.takeIf { it != 0 } ?: (((((((((((((((((unknownFields.hashCode() * 37 + deviceinfo.hashCode()) * 37 + sdkinfo.hashCode()) * 37 + networkinfo.hashCode()) * 37 + appinfo.hashCode()) * 37 + userinfo.hashCode()) * 37 + screeninfo.hashCode()) * 37 + locationinfo.hashCode()) * 37 + consentinfo.hashCode()) * 37 + debugenabled.hashCode()) * 37 + sessioninfo.hashCode()) * 37 + adinfo.hashCode()) * 37 + testmode.hashCode()) * 37 + metadata.hashCode()) * 37 + extradata.hashCode()) * 37 + timinginfo.hashCode()) * 37 + errorinfo.hashCode()) * 37 + flags.hashCode()).also { hashCode = it }

    /**
     * Base64 of the wire encoding; encoding the whole bundle can be costly, so avoid calling this
     * in hot logging paths.
     */
    override fun toString() = adapter.encodeByteString(this).base64()

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<RequestBundle2> = TrackingParametersAdapter(FieldEncoding.LENGTH_DELIMITED, RequestBundle2::class, Syntax.PROTO_2)
    }
}
