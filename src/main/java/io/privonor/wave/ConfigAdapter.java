/*
 * Serializes Config messages to and from the protobuf wire format with Wire, covering seventeen
 * tagged fields: tag 2 is a repeated list of EventRecord, tags 3 to 5 are booleans, tag 13 is an
 * int64 and every other tag is a nested message handled by that type's ADAPTER. encodedSize, both
 * encode methods, decode and redact must all agree on the same tag-to-field mapping. Unknown tags
 * read by decode are kept on the Config and written back after the known fields. redact builds a
 * copy with nested messages redacted and unknown fields dropped.
 */
package io.privonor.wave;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.ReverseProtoWriter;
import com.squareup.wire.Syntax;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.reflect.KClass;

import okio.ByteString;

public final class ConfigAdapter extends ProtoAdapter<Config> {
    /**
     * Registers the Config type URL and proto file path with Wire, passing null as the identity
     * value.
     */
    public ConfigAdapter(FieldEncoding fieldEncoding, KClass<Config> kClass, Syntax syntax) {
        super(fieldEncoding, kClass, "type.googleapis.com/config.service.v1.Config", syntax, null, "config/service/v1/service.proto");
    }

    /**
     * Must cover the same tags as encode: the total is each field's tagged size plus the raw
     * unknown bytes, and a null field adds 0. For example flagOne = true costs 2 bytes (key 24,
     * value 1), while the keys for tags 16 and 17 take two varint bytes because 16 << 3 = 128
     * exceeds 127.
     */
    public int encodedSize(Config value) {
        return ProtoEventPayload.ADAPTER.encodedSizeWithTag(1, value.settings) + EventRecord.ADAPTER.asRepeated().encodedSizeWithTag(2, value.adapterConfigs) + ProtoAdapter.BOOL.encodedSizeWithTag(3, value.flagOne) + ProtoAdapter.BOOL.encodedSizeWithTag(4, value.flagTwo) + ProtoAdapter.BOOL.encodedSizeWithTag(5, value.flagThree) + DisabledLogsMessage.ADAPTER.encodedSizeWithTag(6, value.mediator) + RequestBundle.ADAPTER.encodedSizeWithTag(7, value.placement) + EventCollectionConfig.ADAPTER.encodedSizeWithTag(8, value.network) + FlagsMessage.ADAPTER.encodedSizeWithTag(9, value.tracking) + WrappedRequest.ADAPTER.encodedSizeWithTag(10, value.sdkInfo) + ToggleState.ADAPTER.encodedSizeWithTag(11, value.session) + PlaybackState.ADAPTER.encodedSizeWithTag(12, value.device) + ProtoAdapter.INT64.encodedSizeWithTag(13, value.timeoutMillis) + TimestampConfig.ADAPTER.encodedSizeWithTag(14, value.retryPolicy) + ProtoEnvelope.ADAPTER.encodedSizeWithTag(15, value.primaryConfig) + ProtoEnvelope.ADAPTER.encodedSizeWithTag(16, value.fallbackConfig) + TriStateConfig.ADAPTER.encodedSizeWithTag(17, value.limits) + value.unknownFields().size();
    }

    /**
     * Writes fields in ascending tag order, then the Config's unknown-field bytes, so data that
     * decode did not recognize survives a decode and encode round trip.
     */
    public void encode(ProtoWriter protoWriter, Config value) throws IOException {
        ProtoEventPayload.ADAPTER.encodeWithTag(protoWriter, 1, value.settings);
        EventRecord.ADAPTER.asRepeated().encodeWithTag(protoWriter, 2, value.adapterConfigs);
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 3, value.flagOne);
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 4, value.flagTwo);
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 5, value.flagThree);
        DisabledLogsMessage.ADAPTER.encodeWithTag(protoWriter, 6, value.mediator);
        RequestBundle.ADAPTER.encodeWithTag(protoWriter, 7, value.placement);
        EventCollectionConfig.ADAPTER.encodeWithTag(protoWriter, 8, value.network);
        FlagsMessage.ADAPTER.encodeWithTag(protoWriter, 9, value.tracking);
        WrappedRequest.ADAPTER.encodeWithTag(protoWriter, 10, value.sdkInfo);
        ToggleState.ADAPTER.encodeWithTag(protoWriter, 11, value.session);
        PlaybackState.ADAPTER.encodeWithTag(protoWriter, 12, value.device);
        ProtoAdapter.INT64.encodeWithTag(protoWriter, 13, value.timeoutMillis);
        TimestampConfig.ADAPTER.encodeWithTag(protoWriter, 14, value.retryPolicy);
        ProtoEnvelope.ADAPTER.encodeWithTag(protoWriter, 15, value.primaryConfig);
        ProtoEnvelope.ADAPTER.encodeWithTag(protoWriter, 16, value.fallbackConfig);
        TriStateConfig.ADAPTER.encodeWithTag(protoWriter, 17, value.limits);
        protoWriter.writeBytes(value.unknownFields());
    }

    /**
     * ReverseProtoWriter fills its buffer from the end backwards, so fields go in descending tag
     * order with unknown fields first; the finished bytes then come out in the same order as the
     * forward encode.
     */
    public void encode(ReverseProtoWriter reverseProtoWriter, Config value) throws IOException {
        reverseProtoWriter.writeBytes(value.unknownFields());
        TriStateConfig.ADAPTER.encodeWithTag(reverseProtoWriter, 17, value.limits);
        ProtoEnvelope.ADAPTER.encodeWithTag(reverseProtoWriter, 16, value.fallbackConfig);
        ProtoEnvelope.ADAPTER.encodeWithTag(reverseProtoWriter, 15, value.primaryConfig);
        TimestampConfig.ADAPTER.encodeWithTag(reverseProtoWriter, 14, value.retryPolicy);
        ProtoAdapter.INT64.encodeWithTag(reverseProtoWriter, 13, value.timeoutMillis);
        PlaybackState.ADAPTER.encodeWithTag(reverseProtoWriter, 12, value.device);
        ToggleState.ADAPTER.encodeWithTag(reverseProtoWriter, 11, value.session);
        WrappedRequest.ADAPTER.encodeWithTag(reverseProtoWriter, 10, value.sdkInfo);
        FlagsMessage.ADAPTER.encodeWithTag(reverseProtoWriter, 9, value.tracking);
        EventCollectionConfig.ADAPTER.encodeWithTag(reverseProtoWriter, 8, value.network);
        RequestBundle.ADAPTER.encodeWithTag(reverseProtoWriter, 7, value.placement);
        DisabledLogsMessage.ADAPTER.encodeWithTag(reverseProtoWriter, 6, value.mediator);
        ProtoAdapter.BOOL.encodeWithTag(reverseProtoWriter, 5, value.flagThree);
        ProtoAdapter.BOOL.encodeWithTag(reverseProtoWriter, 4, value.flagTwo);
        ProtoAdapter.BOOL.encodeWithTag(reverseProtoWriter, 3, value.flagOne);
        EventRecord.ADAPTER.asRepeated().encodeWithTag(reverseProtoWriter, 2, value.adapterConfigs);
        ProtoEventPayload.ADAPTER.encodeWithTag(reverseProtoWriter, 1, value.settings);
    }

    /**
     * Each local starts null so absent fields stay null in the Config; when a non-repeated tag
     * appears more than once, the last occurrence replaces earlier ones rather than being merged.
     */
    public Config decode(ProtoReader protoReader) throws IOException {
        TriStateConfig triStateConfig = null;
        ProtoEnvelope protoEnvelope = null;
        ProtoEnvelope protoEnvelope2 = null;
        TimestampConfig timestampConfig = null;
        Long l = null;
        PlaybackState playbackState = null;
        ToggleState toggleState = null;
        WrappedRequest wrappedRequest = null;
        FlagsMessage flagsMessage = null;
        EventCollectionConfig eventCollectionConfig = null;
        RequestBundle requestBundle = null;
        DisabledLogsMessage disabledLogsMessage = null;
        Boolean bool2 = null;
        Boolean bool3 = null;
        ProtoEventPayload protoEventPayload = null;
        Boolean bool4 = null;
        // Collects tag 2 entries in arrival order; a message with no tag 2 yields an empty list,
        // not null.
        List list = new ArrayList();
        // The token from beginMessage must be handed back to endMessageAndGetUnknownFields to
        // close this message and collect the skipped bytes.
        long beginMessage = protoReader.beginMessage();
        while (true) {
            int nextTag = protoReader.nextTag();
            // nextTag returns -1 once this message's bytes are used up.
            if (nextTag == -1) {
                // Constructor order follows tag numbers, not the local names: bool4 holds tag 3,
                // bool3 tag 4, bool2 tag 5, protoEnvelope2 tag 15 and protoEnvelope tag 16, so
                // swapping any of these would silently exchange fields.
                return new Config(protoEventPayload, list, bool4, bool3, bool2, disabledLogsMessage, requestBundle, eventCollectionConfig, flagsMessage, wrappedRequest, toggleState, playbackState, l, timestampConfig, protoEnvelope2, protoEnvelope, triStateConfig, protoReader.endMessageAndGetUnknownFields(beginMessage));
            }
            switch (nextTag) {
                case 1:
                    protoEventPayload = ProtoEventPayload.ADAPTER.decode(protoReader);
                    break;
                case 2:
                    // Each occurrence of tag 2 decodes one EventRecord and appends it.
                    list.add(EventRecord.ADAPTER.decode(protoReader));
                    break;
                case 3:
                    bool4 = ProtoAdapter.BOOL.decode(protoReader);
                    break;
                case 4:
                    bool3 = ProtoAdapter.BOOL.decode(protoReader);
                    break;
                case 5:
                    bool2 = ProtoAdapter.BOOL.decode(protoReader);
                    break;
                case 6:
                    disabledLogsMessage = DisabledLogsMessage.ADAPTER.decode(protoReader);
                    break;
                case 7:
                    requestBundle = RequestBundle.ADAPTER.decode(protoReader);
                    break;
                case 8:
                    eventCollectionConfig = EventCollectionConfig.ADAPTER.decode(protoReader);
                    break;
                case 9:
                    flagsMessage = FlagsMessage.ADAPTER.decode(protoReader);
                    break;
                case 10:
                    wrappedRequest = WrappedRequest.ADAPTER.decode(protoReader);
                    break;
                case 11:
                    toggleState = ToggleState.ADAPTER.decode(protoReader);
                    break;
                case 12:
                    playbackState = PlaybackState.ADAPTER.decode(protoReader);
                    break;
                case 13:
                    l = ProtoAdapter.INT64.decode(protoReader);
                    break;
                case 14:
                    timestampConfig = TimestampConfig.ADAPTER.decode(protoReader);
                    break;
                case 15:
                    protoEnvelope2 = ProtoEnvelope.ADAPTER.decode(protoReader);
                    break;
                case 16:
                    protoEnvelope = ProtoEnvelope.ADAPTER.decode(protoReader);
                    break;
                case 17:
                    triStateConfig = TriStateConfig.ADAPTER.decode(protoReader);
                    break;
                default:
                    // Unrecognized tags are buffered rather than dropped so encode can write them
                    // back.
                    protoReader.readUnknownField(nextTag);
                    break;
            }
        }
    }

    /**
     * Returns a copy in which each non-null nested message is redacted by its own adapter, the
     * three booleans and timeoutMillis pass through unchanged, and unknown fields are replaced by
     * ByteString.EMPTY.
     */
    public Config redact(Config value) {
        ProtoEventPayload protoEventPayload = value.settings;
        ProtoEventPayload redact = protoEventPayload != null ? ProtoEventPayload.ADAPTER.redact(protoEventPayload) : null;
        // The list is copied before replaceAll so the input Config's list is left unchanged.
        List<EventRecord> elements = new ArrayList<>(value.adapterConfigs);
        elements.replaceAll(EventRecord.ADAPTER::redact);
        DisabledLogsMessage disabledLogsMessage = value.mediator;
        DisabledLogsMessage redact2 = disabledLogsMessage != null ? DisabledLogsMessage.ADAPTER.redact(disabledLogsMessage) : null;
        RequestBundle requestBundle = value.placement;
        RequestBundle redact3 = requestBundle != null ? RequestBundle.ADAPTER.redact(requestBundle) : null;
        EventCollectionConfig eventCollectionConfig = value.network;
        EventCollectionConfig redact4 = eventCollectionConfig != null ? EventCollectionConfig.ADAPTER.redact(eventCollectionConfig) : null;
        FlagsMessage flagsMessage = value.tracking;
        FlagsMessage redact5 = flagsMessage != null ? FlagsMessage.ADAPTER.redact(flagsMessage) : null;
        WrappedRequest wrappedRequest = value.sdkInfo;
        WrappedRequest redact6 = wrappedRequest != null ? WrappedRequest.ADAPTER.redact(wrappedRequest) : null;
        ToggleState toggleState = value.session;
        ToggleState redact7 = toggleState != null ? ToggleState.ADAPTER.redact(toggleState) : null;
        PlaybackState playbackState = value.device;
        PlaybackState redact8 = playbackState != null ? PlaybackState.ADAPTER.redact(playbackState) : null;
        TimestampConfig timestampConfig = value.retryPolicy;
        TimestampConfig redact9 = timestampConfig != null ? TimestampConfig.ADAPTER.redact(timestampConfig) : null;
        ProtoEnvelope protoEnvelope = value.primaryConfig;
        ProtoEnvelope redact10 = protoEnvelope != null ? ProtoEnvelope.ADAPTER.redact(protoEnvelope) : null;
        ProtoEnvelope protoEnvelope2 = value.fallbackConfig;
        ProtoEnvelope redact11 = protoEnvelope2 != null ? ProtoEnvelope.ADAPTER.redact(protoEnvelope2) : null;
        TriStateConfig triStateConfig = value.limits;
        TriStateConfig redact12 = triStateConfig != null ? TriStateConfig.ADAPTER.redact(triStateConfig) : null;
        // Argument order must match the constructor call in decode.
        return new Config(redact, elements, value.flagOne, value.flagTwo, value.flagThree, redact2, redact3, redact4, redact5, redact6, redact7, redact8, value.timeoutMillis, redact9, redact10, redact11, redact12, ByteString.EMPTY);
    }
}
