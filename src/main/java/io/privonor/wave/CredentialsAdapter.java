/*
 * Converts Credentials to and from protobuf bytes with Wire: six fields tagged 1 to 6, five
 * strings and an Endpoint enum at tag 3. Fields it does not recognise are kept as raw
 * unknownFields bytes and written back out. The two encode methods and encodedSize must agree on
 * tags and field types, and redact drops only the unknown fields.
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

public final class CredentialsAdapter extends ProtoAdapter {
    @Override
    public final Object decode(ProtoReader reader) throws IOException {
        // The token from beginMessage must be handed back to endMessageAndGetUnknownFields after
        // the loop; fields never seen stay null, and a tag seen twice keeps its last value.
        long token = reader.beginMessage();
        Object version = null;
        Object host = null;
        Object region = null;
        Object endpoint = null;
        Object secret = null;
        Object key = null;
        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) {
                break;
            }
            switch (tag) {
                case 1:
                    key = ProtoAdapter.STRING.decode(reader);
                    continue;
                case 2:
                    secret = ProtoAdapter.STRING.decode(reader);
                    continue;
                case 3:
                    try {
                        endpoint = Endpoint.ADAPTER.decode(reader);
                        continue;
                    } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                        // An enum number Endpoint does not know is not an error: endpoint stays
                        // null and the raw number is stored as an unknown varint field under tag
                        // 3, so encoding writes it back unchanged.
                        reader.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        continue;
                    }
                case 4:
                    region = ProtoAdapter.STRING.decode(reader);
                    continue;
                case 5:
                    host = ProtoAdapter.STRING.decode(reader);
                    continue;
                case 6:
                    version = ProtoAdapter.STRING.decode(reader);
                    continue;
                default:
                    // Unrecognised tags are read into the unknown-field buffer rather than
                    // dropped.
                    reader.readUnknownField(tag);
                    continue;
            }
        }
        ByteString unknownFields = reader.endMessageAndGetUnknownFields(token);
        return new Credentials((String) key, (String) secret, (Endpoint) endpoint, (String) region,
                (String) host, (String) version, unknownFields);
    }

    public CredentialsAdapter(FieldEncoding encoding, KClass type, Syntax syntax) {
        super(encoding, type, "type.googleapis.com/shared.external_events.skad_info.v1.SKAdInfo", syntax, null,
                "shared/external_events/skad_info/v1/skad_info.proto");
    }

    @Override
    public final void encode(ProtoWriter writer, Object value) throws IOException {
        Credentials credentials = (Credentials) value;
        ProtoAdapter<String> stringAdapter = ProtoAdapter.STRING;
        // encodeWithTag writes nothing for a null value, so a field absent at decode stays absent
        // in the output.
        stringAdapter.encodeWithTag(writer, 1, credentials.key);
        stringAdapter.encodeWithTag(writer, 2, credentials.secret);
        Endpoint.ADAPTER.encodeWithTag(writer, 3, credentials.endpoint);
        stringAdapter.encodeWithTag(writer, 4, credentials.region);
        stringAdapter.encodeWithTag(writer, 5, credentials.host);
        stringAdapter.encodeWithTag(writer, 6, credentials.version);
        writer.writeBytes(credentials.unknownFields());
    }

    @Override
    public final int encodedSize(Object value) {
        Credentials credentials = (Credentials) value;
        // The total is the raw unknown bytes plus each field's tag and payload size; a null field
        // adds 0. It must equal what encode writes, since Wire uses it for length prefixes.
        int size = credentials.unknownFields().size();
        ProtoAdapter<String> stringAdapter = ProtoAdapter.STRING;
        size = stringAdapter.encodedSizeWithTag(1, credentials.key) + size;
        size = stringAdapter.encodedSizeWithTag(2, credentials.secret) + size;
        size = Endpoint.ADAPTER.encodedSizeWithTag(3, credentials.endpoint) + size;
        size = stringAdapter.encodedSizeWithTag(4, credentials.region) + size;
        size = stringAdapter.encodedSizeWithTag(5, credentials.host) + size;
        return stringAdapter.encodedSizeWithTag(6, credentials.version) + size;
    }

    @Override
    public final Object redact(Object value) {
        Credentials credentials = (Credentials) value;
        // All six field values are kept; only the unknown fields are replaced with an empty
        // ByteString.
        ByteString unknownFields = ByteString.EMPTY;
        return new Credentials(credentials.key, credentials.secret, credentials.endpoint,
                credentials.region, credentials.host, credentials.version, unknownFields);
    }

    @Override
    public final void encode(ReverseProtoWriter writer, Object value) throws IOException {
        Credentials credentials = (Credentials) value;
        // ReverseProtoWriter fills its buffer from the end backwards, so unknown fields first and
        // tags 6 down to 1 give the same byte order as the forward encode.
        writer.writeBytes(credentials.unknownFields());
        ProtoAdapter<String> stringAdapter = ProtoAdapter.STRING;
        stringAdapter.encodeWithTag(writer, 6, credentials.version);
        stringAdapter.encodeWithTag(writer, 5, credentials.host);
        stringAdapter.encodeWithTag(writer, 4, credentials.region);
        Endpoint.ADAPTER.encodeWithTag(writer, 3, credentials.endpoint);
        stringAdapter.encodeWithTag(writer, 2, credentials.secret);
        stringAdapter.encodeWithTag(writer, 1, credentials.key);
    }
}
