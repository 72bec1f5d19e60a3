/*
 * Wire protobuf adapter that converts AdSessionConfig to and from the RequestAdRequest wire format
 * described in ssp/service/v1/service.proto. encodedSize, both encode overloads and decode map the
 * same tag numbers to the same fields, so a field added to one method must be added to all four
 * and to redact. decode rejects messages missing any of five fields, while the other six fields
 * may be null. Unrecognised tags survive a round trip through unknownFields, but redact drops
 * them.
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

public final class RequestAdRequestAdapter extends ProtoAdapter<AdSessionConfig> {
  public RequestAdRequestAdapter(FieldEncoding fieldEncoding, KClass<AdSessionConfig> type, Syntax syntax) {
    // The type URL and proto path identify the message to Wire; no prototype instance is passed
    // (null).
    super(fieldEncoding, type, "type.googleapis.com/ssp.service.v1.RequestAdRequest", syntax, null, "ssp/service/v1/service.proto");}

  @Override
  public int encodedSize(AdSessionConfig value) {
    // Sums per-field sizes so the writer can emit the length prefix; Wire counts a null field as
    // zero bytes, e.g. requestId "abc" at tag 6 costs 1 tag byte + 1 length byte + 3 = 5.
    int size = value.unknownFields().size();
    size += AdCreative.ADAPTER.encodedSizeWithTag(1, value.bidRequest);
    size += ApiRecord.ADAPTER.encodedSizeWithTag(2, value.sdk);
    size += StringValue.ADAPTER.encodedSizeWithTag(4, value.session);
    size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.placementConfigId);
    size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.requestId);
    size += AdPlacement.ADAPTER.encodedSizeWithTag(7, value.placement);
    size += AdPayload.ADAPTER.encodedSizeWithTag(8, value.payload);
    size += WrapperInfo.ADAPTER.encodedSizeWithTag(9, value.stringPair);
    size += SettingsMessage.ADAPTER.encodedSizeWithTag(10, value.settings);
    size += Timestamp.ADAPTER.encodedSizeWithTag(12, value.timestamp);
    size += SdkConfigMessage.ADAPTER.encodedSizeWithTag(13, value.sdkConfig);
    return size;
  }

  @Override
  public void encode(ProtoWriter writer, AdSessionConfig value) throws IOException {
    // Fields are written in ascending tag order, and Wire skips null values, so absent optional
    // fields emit nothing.
    AdCreative.ADAPTER.encodeWithTag(writer, 1, value.bidRequest);
    ApiRecord.ADAPTER.encodeWithTag(writer, 2, value.sdk);
    StringValue.ADAPTER.encodeWithTag(writer, 4, value.session);
    ProtoAdapter.STRING.encodeWithTag(writer, 5, value.placementConfigId);
    ProtoAdapter.STRING.encodeWithTag(writer, 6, value.requestId);
    AdPlacement.ADAPTER.encodeWithTag(writer, 7, value.placement);
    AdPayload.ADAPTER.encodeWithTag(writer, 8, value.payload);
    WrapperInfo.ADAPTER.encodeWithTag(writer, 9, value.stringPair);
    SettingsMessage.ADAPTER.encodeWithTag(writer, 10, value.settings);
    Timestamp.ADAPTER.encodeWithTag(writer, 12, value.timestamp);
    SdkConfigMessage.ADAPTER.encodeWithTag(writer, 13, value.sdkConfig);
    // Unknown fields kept from decoding go last, so their bytes come back unchanged after the
    // known fields.
    writer.writeBytes(value.unknownFields());
}

  @Override
  public void encode(ReverseProtoWriter writer, AdSessionConfig value) throws IOException {
    // ReverseProtoWriter prepends each write, so fields are listed from the last tag down to tag 1
    // to produce the same byte order as the forward encoder.
    writer.writeBytes(value.unknownFields());
    SdkConfigMessage.ADAPTER.encodeWithTag(writer, 13, value.sdkConfig);
    Timestamp.ADAPTER.encodeWithTag(writer, 12, value.timestamp);
    SettingsMessage.ADAPTER.encodeWithTag(writer, 10, value.settings);
    WrapperInfo.ADAPTER.encodeWithTag(writer, 9, value.stringPair);
    AdPayload.ADAPTER.encodeWithTag(writer, 8, value.payload);
    AdPlacement.ADAPTER.encodeWithTag(writer, 7, value.placement);
    ProtoAdapter.STRING.encodeWithTag(writer, 6, value.requestId);
    ProtoAdapter.STRING.encodeWithTag(writer, 5, value.placementConfigId);
    StringValue.ADAPTER.encodeWithTag(writer, 4, value.session);
    ApiRecord.ADAPTER.encodeWithTag(writer, 2, value.sdk);
    AdCreative.ADAPTER.encodeWithTag(writer, 1, value.bidRequest);
}

  @Override
  public AdSessionConfig decode(ProtoReader reader) throws IOException {
    AdCreative bidRequest = null;
    ApiRecord sdk = null;
    StringValue session = null;
    String placementConfigId = null;
    String requestId = null;
    AdPlacement placement = null;
    AdPayload payload = null;
    WrapperInfo stringPair = null;
    SettingsMessage settings = null;
    Timestamp timestamp = null;
    SdkConfigMessage sdkConfig = null;
    // The token from beginMessage must be passed to endMessageAndGetUnknownFields so nested
    // messages are bounded correctly.
    long token = reader.beginMessage();
    // nextTag returns -1 at the end of this message; a repeated tag overwrites the earlier value,
    // so the last occurrence wins.
    for (int tag; (tag = reader.nextTag()) != -1;) {
      switch (tag) {
        case 1: bidRequest = AdCreative.ADAPTER.decode(reader); break;
        case 2: sdk = ApiRecord.ADAPTER.decode(reader); break;
        case 4: session = StringValue.ADAPTER.decode(reader); break;
        case 5: placementConfigId = ProtoAdapter.STRING.decode(reader); break;
        case 6: requestId = ProtoAdapter.STRING.decode(reader); break;
        case 7: placement = AdPlacement.ADAPTER.decode(reader); break;
        case 8: payload = AdPayload.ADAPTER.decode(reader); break;
        case 9: stringPair = WrapperInfo.ADAPTER.decode(reader); break;
        case 10: settings = SettingsMessage.ADAPTER.decode(reader); break;
        case 12: timestamp = Timestamp.ADAPTER.decode(reader); break;
        case 13: sdkConfig = SdkConfigMessage.ADAPTER.decode(reader); break;
        // Any tag without a case, including 3 and 11, is buffered rather than rejected, keeping
        // the adapter tolerant of newer senders.
        default: {
          reader.readUnknownField(tag);
        }
      }
    }
    ByteString unknownFields = reader.endMessageAndGetUnknownFields(token);
    // Only these five fields are required; the checks run after the whole message is read, so the
    // first absent one in this order is the field reported.
    if (bidRequest == null) {
      throw Internal.missingRequiredFields(bidRequest, "bid_request");
    }
    if (sdk == null) {
      throw Internal.missingRequiredFields(sdk, "sdk");
    }
    if (session == null) {
      throw Internal.missingRequiredFields(session, "session");
    }
    if (placementConfigId == null) {
      throw Internal.missingRequiredFields(placementConfigId, "placement_config_id");
    }
    if (requestId == null) {
      throw Internal.missingRequiredFields(requestId, "request_id");
    }
    return new AdSessionConfig(bidRequest, sdk, session, placementConfigId, requestId, placement, payload, stringPair, settings, timestamp, sdkConfig, unknownFields);
  }

  @Override
  public AdSessionConfig redact(AdSessionConfig value) {
    // Required fields are non-null after decode, so they are redacted without a null check; the
    // two strings are copied as-is.
    AdCreative fA = value.bidRequest;
    fA = AdCreative.ADAPTER.redact(fA);
    ApiRecord fB = value.sdk;
    fB = ApiRecord.ADAPTER.redact(fB);
    StringValue fC = value.session;
    fC = StringValue.ADAPTER.redact(fC);
    AdPlacement fF = value.placement;
    fF = fF != null ? AdPlacement.ADAPTER.redact(fF) : null;
    AdPayload fG = value.payload;
    fG = fG != null ? AdPayload.ADAPTER.redact(fG) : null;
    WrapperInfo fH = value.stringPair;
    fH = fH != null ? WrapperInfo.ADAPTER.redact(fH) : null;
    SettingsMessage fI = value.settings;
    fI = fI != null ? SettingsMessage.ADAPTER.redact(fI) : null;
    Timestamp fJ = value.timestamp;
    fJ = fJ != null ? Timestamp.ADAPTER.redact(fJ) : null;
    SdkConfigMessage fK = value.sdkConfig;
    fK = fK != null ? SdkConfigMessage.ADAPTER.redact(fK) : null;
    // Unknown fields are replaced with ByteString.EMPTY, so redacted output never carries
    // unrecognised data.
    return new AdSessionConfig(fA, fB, fC, value.placementConfigId, value.requestId, fF, fG, fH, fI, fJ, fK, ByteString.EMPTY);
  }
}
