/*
 * Holds one tracking report as an immutable proto2 message on the Wire Message base: required
 * nested messages, optional flags and sub-messages, and unknown bytes kept from decoding. The
 * shared ADAPTER encodes it, toString prints that encoding, and equality and hashing cover every
 * field plus the unknown bytes.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * The seven leading fields have no default and are non-null, so every instance must supply them;
 * identifiers is nullable but still has no default.
 */
class TrackingParameters(
    @JvmField val appInfo: AppInfoMessage,
    @JvmField val appInfo2: ApiRecord,
    @JvmField val session: StringValue,
    @JvmField val userInfo: ReportEvent,
    @JvmField val deviceInfo: ExtendedRecordMessage,
    @JvmField val metaData: Metadata,
    @JvmField val timestamp: TimestampedEvent,
    @JvmField val sessionInfo: SessionInfo? = null,
    @JvmField val adShow: Boolean? = null,
    @JvmField val adClick: ClickTrackingInfo? = null,
    @JvmField val buttonState: ExtraData? = null,
    @JvmField val gruAdded: Boolean? = null,
    @JvmField val identifiers: WrapperInfo?,
    @JvmField val extraData: AdPayload? = null,
    @JvmField val codeList: PartitionedList? = null,
    @JvmField val support: BooleanPairMessage? = null,
    @JvmField val format: CreativeFormat? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<TrackingParameters, Nothing>(ADAPTER, unknownFields) {

    /**
     * Always throws AssertionError, so a changed copy must be built through the constructor.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * Fields compare with ==, so nested messages use their own equals and two nulls match; since
     * unknownFields is included, two reports with equal known fields but different unrecognised
     * bytes still compare unequal.
     */
    override fun equals(other: Any?): Boolean = when {
        other === this -> true
        other !is TrackingParameters -> false
        else -> unknownFields == other.unknownFields && appInfo == other.appInfo && appInfo2 == other.appInfo2 && session == other.session && userInfo == other.userInfo && deviceInfo == other.deviceInfo && metaData == other.metaData && timestamp == other.timestamp && sessionInfo == other.sessionInfo && adShow == other.adShow && adClick == other.adClick && buttonState == other.buttonState && gruAdded == other.gruAdded && identifiers == other.identifiers && extraData == other.extraData && codeList == other.codeList && support == other.support && format == other.format
    }

    /**
     * Cached in the inherited hashCode field, where 0 means not yet computed, so a result that is
     * truly 0 is recomputed on each call; each step multiplies the running total by 37 and adds
     * the next field's hash, with a null field adding 0.
     */
    override fun hashCode(): Int = hashCode.takeIf { it != 0 } ?: (((((((((((((((((unknownFields.hashCode() * 37 + appInfo.hashCode()) * 37 + appInfo2.hashCode()) * 37 + session.hashCode()) * 37 + userInfo.hashCode()) * 37 + deviceInfo.hashCode()) * 37 + metaData.hashCode()) * 37 + timestamp.hashCode()) * 37 + sessionInfo.hashCode()) * 37 + adShow.hashCode()) * 37 + adClick.hashCode()) * 37 + buttonState.hashCode()) * 37 + gruAdded.hashCode()) * 37 + identifiers.hashCode()) * 37 + extraData.hashCode()) * 37 + codeList.hashCode()) * 37 + support.hashCode()) * 37 + format.hashCode()).also { hashCode = it }

    /**
     * Gives the Base64 of the encoded bytes rather than field names, so a logged value must be
     * decoded with ADAPTER to be read.
     */
    override fun toString() = adapter.encodeByteString(this).base64()

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<TrackingParameters> = TrackingParametersAdapter(FieldEncoding.LENGTH_DELIMITED, TrackingParameters::class, Syntax.PROTO_2)
    }
}
