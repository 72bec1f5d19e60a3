/*
 * Carries a Wire protobuf message inside JSON as one Base64 string. Reading decodes the string
 * with NO_WRAP and parses the bytes with the stored ProtoAdapter; writing encodes the message and
 * emits the Base64 text.
 */
package io.privonor.wave;

import android.util.Base64;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;
import java.io.UncheckedIOException;

public final class Base64MessageJsonAdapter extends JsonAdapter<Message<?, ?>> {
    public final ProtoAdapter protoAdapter;

    public Base64MessageJsonAdapter( ProtoAdapter protoAdapter) {
        this.protoAdapter = protoAdapter;
    }

    public Message<?, ?> readJson( JsonReader reader) {
        byte[] decodedBytes = Base64.decode(reader.nextString(), Base64.NO_WRAP);
        // Parse failures arrive as IOException and are rethrown unchecked, because readJson
        // declares no checked exceptions.
        try {
            return (Message<?, ?>) protoAdapter.decode(decodedBytes);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void writeJson( JsonWriter writer,  Message<?, ?> bundle) {
        if (bundle == null) {
            writer.nullValue();
            return;
        }
        byte[] encodedBytes = protoAdapter.encode(bundle);
        String base64String = Base64.encodeToString(encodedBytes, Base64.NO_WRAP);
        writer.value(base64String);
    }
}
