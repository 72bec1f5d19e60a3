/*
 * Converts SentryDebugMeta to and from a JSON object whose single key, images, holds a list of
 * SentryDebugImage handled by a list adapter from the BuiltAdapters. images is required and has no
 * default, so readJson needs no mask. An explicit null fails at once through unexpectedNull, and a
 * missing key fails through missingProperty.
 */
package io.privonor.wave.log.sentry.model;

import static io.privonor.wave.JsonAnnotations.missingProperty;
import static io.privonor.wave.JsonAnnotations.unexpectedNull;

import io.privonor.wave.BuiltAdapters;
import io.privonor.wave.JsonAdapter;
import io.privonor.wave.JsonOptions;
import io.privonor.wave.JsonReader;
import io.privonor.wave.JsonWriter;
import io.privonor.wave.Strings;
import io.privonor.wave.Types;

import java.lang.reflect.Type;
import java.util.List;

import kotlin.collections.SetsKt;

public final class SentryDebugMetaJsonAdapter extends JsonAdapter {
    private final JsonOptions options = JsonOptions.of("images");
    private final JsonAdapter imagesAdapter;

    public SentryDebugMetaJsonAdapter(BuiltAdapters moshi) {
        // Each list element goes through the SentryDebugImage adapter resolved from this List
        // type.
        Type imagesType = Types.parameterizedType(List.class, new Type[]{SentryDebugImage.class});
        this.imagesAdapter = moshi.adapter(imagesType, SetsKt.emptySet(),
                "images");
    }

    @Override
    public Object readJson(JsonReader reader) {
        List images = null;
        reader.beginObject();

        while (reader.hasNext()) {
            switch (reader.selectName(options)) {
                // Unknown keys are skipped with their values.
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    images = (List) imagesAdapter.readJson(reader);
                    if (images == null) {
                        throw unexpectedNull("images", "images",
                                reader);
                    }
                    break;
            }
        }

        reader.endObject();
        // images can be null here only if the key never appeared, since a null that was read has
        // already thrown.
        if (images == null) {
            throw missingProperty("images",
                    "images", reader);
        } else {
            return new SentryDebugMeta(images);
        }
    }

    @Override
    public void writeJson(JsonWriter writer, Object _value) {
        if (_value == null) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable " +
                    "values.");
        } else {
            SentryDebugMeta meta = (SentryDebugMeta) _value;
            writer.beginObject();
            writer.name("images");
            // The list is handed to the adapter exactly as the model holds it.
            imagesAdapter.writeJson(writer, meta.images);
            writer.endObject();
        }
    }

    @Override
    public String toString() {
        return Strings.get(37, "GeneratedJsonAdapter(SentryDebugMeta)");
    }
}
