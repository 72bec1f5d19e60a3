/*
 * Wire ProtoAdapter that serializes ImageBundle messages. These carry six optional ResourceRequest
 * fields, tags 1 to 6 for icon, banner, logo, thumbnail, background and splash, each delegated to
 * ResourceRequest.ADAPTER, plus the bundle's preserved unknown fields. Both encode methods,
 * encodedSize and decode must agree on this tag-to-field mapping; changing a tag in one place and
 * not the others breaks round trips. redact builds a copy with each nested request redacted and
 * unknown fields dropped.
 */
package io.privonor.wave;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.ReverseProtoWriter;
import com.squareup.wire.Syntax;

import java.io.IOException;

import kotlin.reflect.KClass;

import okio.ByteString;

public final class CreativeInfoAdapter extends ProtoAdapter {
    public CreativeInfoAdapter(FieldEncoding fieldEncoding, KClass kClass, Syntax syntax) {
        // Passes the type URL and the .proto path for this message; the null argument means the
        // message has no identity value.
        super(fieldEncoding, kClass, "type.googleapis.com/shared.inspect.creative_info.v1.CreativeInfo", syntax, (Object) null, "shared/inspect/creative_info/v1/creative_info.proto");
    }

    @Override
    public void encode(ProtoWriter protoWriter, Object obj) throws IOException {
        ImageBundle imageBundle = (ImageBundle) obj;
        ProtoAdapter<ResourceRequest> protoAdapter = ResourceRequest.ADAPTER;
        // encodeWithTag writes nothing for a null field, so unset images take no bytes; unknown
        // fields are appended after the known ones.
        protoAdapter.encodeWithTag(protoWriter, 1, imageBundle.icon);
        protoAdapter.encodeWithTag(protoWriter, 2, imageBundle.banner);
        protoAdapter.encodeWithTag(protoWriter, 3, imageBundle.logo);
        protoAdapter.encodeWithTag(protoWriter, 4, imageBundle.thumbnail);
        protoAdapter.encodeWithTag(protoWriter, 5, imageBundle.background);
        protoAdapter.encodeWithTag(protoWriter, 6, imageBundle.splash);
        protoWriter.writeBytes(imageBundle.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter reverseProtoWriter, Object obj) throws IOException {
        ImageBundle imageBundle = (ImageBundle) obj;
        // ReverseProtoWriter fills its buffer from the end, so writing unknown fields first and
        // then tags from 6 down to 1 yields the same byte order as the forward encode.
        reverseProtoWriter.writeBytes(imageBundle.unknownFields());
        ProtoAdapter<ResourceRequest> protoAdapter = ResourceRequest.ADAPTER;
        protoAdapter.encodeWithTag(reverseProtoWriter, 6, imageBundle.splash);
        protoAdapter.encodeWithTag(reverseProtoWriter, 5, imageBundle.background);
        protoAdapter.encodeWithTag(reverseProtoWriter, 4, imageBundle.thumbnail);
        protoAdapter.encodeWithTag(reverseProtoWriter, 3, imageBundle.logo);
        protoAdapter.encodeWithTag(reverseProtoWriter, 2, imageBundle.banner);
        protoAdapter.encodeWithTag(reverseProtoWriter, 1, imageBundle.icon);
    }

    @Override
    public int encodedSize(Object obj) {
        ImageBundle imageBundle = (ImageBundle) obj;
        int size = imageBundle.unknownFields().size();
        ProtoAdapter<ResourceRequest> protoAdapter = ResourceRequest.ADAPTER;
        // Sums each field's key, length prefix and body, with null fields counting 0. Example:
        // only icon set, with a 10-byte body, gives 1 key byte + 1 length byte + 10 = 12, plus the
        // unknown-field bytes.
        return protoAdapter.encodedSizeWithTag(6, imageBundle.splash) + protoAdapter.encodedSizeWithTag(5, imageBundle.background) + protoAdapter.encodedSizeWithTag(4, imageBundle.thumbnail) + protoAdapter.encodedSizeWithTag(3, imageBundle.logo) + protoAdapter.encodedSizeWithTag(2, imageBundle.banner) + protoAdapter.encodedSizeWithTag(1, imageBundle.icon) + size;
    }

    @Override
    public Object decode(ProtoReader protoReader) throws IOException {
        // The token from beginMessage must be handed back to endMessageAndGetUnknownFields to
        // close this nested message and collect what readUnknownField buffered.
        long beginMessage = protoReader.beginMessage();
        ResourceRequest splash = null;
        ResourceRequest background = null;
        ResourceRequest thumbnail = null;
        ResourceRequest logo = null;
        ResourceRequest banner = null;
        ResourceRequest icon = null;
        while (true) {
            int nextTag = protoReader.nextTag();
            // nextTag returns -1 once this message's bytes are used up.
            if (nextTag == -1) {
                break;
            }
            switch (nextTag) {
                case 1:
                    // A tag seen more than once overwrites the earlier value, so the last
                    // occurrence wins; nested messages are not merged.
                    icon = ResourceRequest.ADAPTER.decode(protoReader);
                    continue;
                case 2:
                    banner = ResourceRequest.ADAPTER.decode(protoReader);
                    continue;
                case 3:
                    logo = ResourceRequest.ADAPTER.decode(protoReader);
                    continue;
                case 4:
                    thumbnail = ResourceRequest.ADAPTER.decode(protoReader);
                    continue;
                case 5:
                    background = ResourceRequest.ADAPTER.decode(protoReader);
                    continue;
                case 6:
                    splash = ResourceRequest.ADAPTER.decode(protoReader);
                    continue;
                default:
                    // Unrecognized tags are buffered rather than dropped, so re-encoding the
                    // bundle reproduces them.
                    protoReader.readUnknownField(nextTag);
                    continue;
            }
        }
        ByteString unknownFields = protoReader.endMessageAndGetUnknownFields(beginMessage);
        return new ImageBundle(icon, banner, logo, thumbnail, background, splash, unknownFields);
    }

    @Override
    public Object redact(Object obj) {
        ImageBundle imageBundle = (ImageBundle) obj;
        ResourceRequest resourceRequest = imageBundle.icon;
        ResourceRequest redact = resourceRequest != null ? ResourceRequest.ADAPTER.redact(resourceRequest) : null;
        ResourceRequest resourceRequest2 = imageBundle.banner;
        ResourceRequest redact2 = resourceRequest2 != null ? ResourceRequest.ADAPTER.redact(resourceRequest2) : null;
        ResourceRequest resourceRequest3 = imageBundle.logo;
        ResourceRequest redact3 = resourceRequest3 != null ? ResourceRequest.ADAPTER.redact(resourceRequest3) : null;
        ResourceRequest resourceRequest4 = imageBundle.thumbnail;
        ResourceRequest redact4 = resourceRequest4 != null ? ResourceRequest.ADAPTER.redact(resourceRequest4) : null;
        ResourceRequest resourceRequest5 = imageBundle.background;
        ResourceRequest redact5 = resourceRequest5 != null ? ResourceRequest.ADAPTER.redact(resourceRequest5) : null;
        ResourceRequest resourceRequest6 = imageBundle.splash;
        // Unknown fields become an empty ByteString, since they cannot be redacted field by field.
        return new ImageBundle(redact, redact2, redact3, redact4, redact5, resourceRequest6 != null ? ResourceRequest.ADAPTER.redact(resourceRequest6) : null, ByteString.EMPTY);
    }
}
