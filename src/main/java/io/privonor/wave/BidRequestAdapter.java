/*
 * Serializes and parses the AdCreative message through the Wire protobuf runtime, using the type
 * URL and proto file fixed in the constructor. Field numbers 1 to 9 map to header, body, footer,
 * target, enabled, options, token, meta and ratio, and the forward encoder, reverse encoder, size
 * calculation and decoder must all keep that mapping. Nested messages are delegated to the ADAPTER
 * of their own type, and scalars to the built-in BOOL, STRING and DOUBLE adapters. Unknown fields
 * read during decode are kept on the message and written back after the known fields, while redact
 * drops them.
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

import kotlin.reflect.KClass;

import okio.ByteString;

public final class BidRequestAdapter extends ProtoAdapter<AdCreative> {
    /**
     * The field encoding and syntax come from the caller. The type URL and proto source path are
     * fixed here, and null is passed as the identity value.
     */
    public BidRequestAdapter(FieldEncoding fieldEncoding, KClass<AdCreative> kClass, Syntax syntax) {
        super(fieldEncoding, kClass, "type.googleapis.com/ssp.service.v1.BidRequest", syntax, null, "ssp/service/v1/bidding.proto");
    }

    @Override
    public final void encode(ProtoWriter protoWriter, AdCreative adCreative) throws IOException {
        // Fields are written in ascending tag order. encodeWithTag skips a null value, so absent
        // optional parts add no bytes.
        TimestampedEvent.ADAPTER.encodeWithTag(protoWriter, 1, adCreative.header);
        ExtendedRecordMessage.ADAPTER.encodeWithTag(protoWriter, 2, adCreative.body);
        ConfigWrapper.ADAPTER.encodeWithTag(protoWriter, 3, adCreative.footer);
        ReportEvent.ADAPTER.encodeWithTag(protoWriter, 4, adCreative.target);
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 5, adCreative.enabled);
        IntRangeMessage.ADAPTER.encodeWithTag(protoWriter, 6, adCreative.options);
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 7, adCreative.token);
        Offer.ADAPTER.encodeWithTag(protoWriter, 8, adCreative.meta);
        ProtoAdapter.DOUBLE.encodeWithTag(protoWriter, 9, adCreative.ratio);
        // Unknown fields go last, as the raw bytes captured by decode, so fields outside this
        // schema survive a decode and re-encode round trip.
        protoWriter.writeBytes(adCreative.unknownFields());
    }

    @Override
    public final int encodedSize(AdCreative adCreative) {
        // Must equal the byte count that encode produces: the unknown-field bytes plus each tagged
        // field, with a null field adding zero. For a message holding only a header, the result is
        // the header's tagged size plus any unknown bytes.
        return adCreative.unknownFields().size() + TimestampedEvent.ADAPTER.encodedSizeWithTag(1, adCreative.header) + ExtendedRecordMessage.ADAPTER.encodedSizeWithTag(2, adCreative.body) + ConfigWrapper.ADAPTER.encodedSizeWithTag(3, adCreative.footer) + ReportEvent.ADAPTER.encodedSizeWithTag(4, adCreative.target) + ProtoAdapter.BOOL.encodedSizeWithTag(5, adCreative.enabled) + IntRangeMessage.ADAPTER.encodedSizeWithTag(6, adCreative.options) + ProtoAdapter.STRING.encodedSizeWithTag(7, adCreative.token) + Offer.ADAPTER.encodedSizeWithTag(8, adCreative.meta) + ProtoAdapter.DOUBLE.encodedSizeWithTag(9, adCreative.ratio);
    }

    @Override
    public final AdCreative redact(AdCreative adCreative) {
        // The header is redacted without a null check, unlike the other nested messages, because
        // decode never produces an AdCreative without one.
        TimestampedEvent event = TimestampedEvent.ADAPTER.redact(adCreative.header);
        ExtendedRecordMessage body = adCreative.body;
        ExtendedRecordMessage redactedBody = body != null ? ExtendedRecordMessage.ADAPTER.redact(body) : null;
        ConfigWrapper footer = adCreative.footer;
        ConfigWrapper redactedFooter = footer != null ? ConfigWrapper.ADAPTER.redact(footer) : null;
        ReportEvent target = adCreative.target;
        ReportEvent redactedTarget = target != null ? ReportEvent.ADAPTER.redact(target) : null;
        IntRangeMessage options = adCreative.options;
        IntRangeMessage redactedOptions = options != null ? IntRangeMessage.ADAPTER.redact(options) : null;
        Offer meta = adCreative.meta;
        Offer redactedMeta = meta != null ? Offer.ADAPTER.redact(meta) : null;
        // The scalars enabled, token and ratio are copied unchanged. Only nested messages are
        // redacted, and the unknown fields are replaced by an empty ByteString.
        return new AdCreative(event, redactedBody, redactedFooter, redactedTarget, adCreative.enabled, redactedOptions, adCreative.token, redactedMeta, adCreative.ratio, ByteString.EMPTY);
    }

    @Override
    public final void encode(ReverseProtoWriter reverseWriter, AdCreative value) throws IOException {
        // ReverseProtoWriter builds its output from the end, so items are written in reverse:
        // unknown fields first, then tags 9 down to 1. This gives the same byte layout as the
        // forward encode.
        reverseWriter.writeBytes(value.unknownFields());
        ProtoAdapter.DOUBLE.encodeWithTag(reverseWriter, 9, value.ratio);
        Offer.ADAPTER.encodeWithTag(reverseWriter, 8, value.meta);
        ProtoAdapter.STRING.encodeWithTag(reverseWriter, 7, value.token);
        IntRangeMessage.ADAPTER.encodeWithTag(reverseWriter, 6, value.options);
        ProtoAdapter.BOOL.encodeWithTag(reverseWriter, 5, value.enabled);
        ReportEvent.ADAPTER.encodeWithTag(reverseWriter, 4, value.target);
        ConfigWrapper.ADAPTER.encodeWithTag(reverseWriter, 3, value.footer);
        ExtendedRecordMessage.ADAPTER.encodeWithTag(reverseWriter, 2, value.body);
        TimestampedEvent.ADAPTER.encodeWithTag(reverseWriter, 1, value.header);
    }

    @Override
    public final AdCreative decode(ProtoReader reader) throws IOException {
        // The token from beginMessage must be passed to endMessageAndGetUnknownFields to close
        // this nested message and collect the fields skipped along the way.
        long messageToken = reader.beginMessage();
        TimestampedEvent header = null;
        ExtendedRecordMessage body = null;
        ConfigWrapper footer = null;
        ReportEvent target = null;
        Boolean enabled = null;
        IntRangeMessage options = null;
        String token = null;
        Offer meta = null;
        Double ratio = null;
        // Fields may arrive in any order. If a tag repeats, the later value replaces the earlier
        // one, because each case simply assigns.
        while (true) {
            int tag = reader.nextTag();
            // nextTag returns -1 once this message's bytes are used up, which leads to the return
            // branch.
            if (tag != -1) {
                switch (tag) {
                    case 1:
                        header = TimestampedEvent.ADAPTER.decode(reader);
                        break;
                    case 2:
                        body = ExtendedRecordMessage.ADAPTER.decode(reader);
                        break;
                    case 3:
                        footer = ConfigWrapper.ADAPTER.decode(reader);
                        break;
                    case 4:
                        target = ReportEvent.ADAPTER.decode(reader);
                        break;
                    case 5:
                        enabled = ProtoAdapter.BOOL.decode(reader);
                        break;
                    case 6:
                        options = IntRangeMessage.ADAPTER.decode(reader);
                        break;
                    case 7:
                        token = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 8:
                        meta = Offer.ADAPTER.decode(reader);
                        break;
                    case 9:
                        ratio = ProtoAdapter.DOUBLE.decode(reader);
                        break;
                    default:
                        // Unrecognized tags are not dropped: readUnknownField buffers them so they
                        // end up in the unknownFields of the result.
                        reader.readUnknownField(tag);
                        break;
                }
            } else {
                ByteString unknownFields = reader.endMessageAndGetUnknownFields(messageToken);
                // Header is the only required field. Without it, decoding fails with a
                // missing-field error labelled "app"; every other field may stay null.
                if (header == null) {
                    throw Internal.missingRequiredFields(header, "app");
                }
                return new AdCreative(header, body, footer, target, enabled, options, token, meta, ratio, unknownFields);
            }
        }
    }
}
