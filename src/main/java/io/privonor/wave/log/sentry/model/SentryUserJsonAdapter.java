/*
 * Converts SentryUser objects to and from a JSON object with two required string keys, "id" and
 * "username". Reading has no bit mask, no reflection and no try block. It fills two locals,
 * rejects explicit nulls as each value is read, and rejects absent keys after the object closes,
 * then calls the two-argument constructor. Writing emits both keys in order through the one shared
 * String adapter.
 */
package io.privonor.wave.log.sentry.model;

import io.privonor.wave.BuiltAdapters;
import io.privonor.wave.JsonAdapter;
import io.privonor.wave.JsonAnnotations;
import io.privonor.wave.JsonOptions;
import io.privonor.wave.JsonReader;
import io.privonor.wave.JsonWriter;
import io.privonor.wave.Strings;

import kotlin.collections.SetsKt;

/**
 * A JSON adapter for {@link SentryUser}.
 */
public final class SentryUserJsonAdapter extends JsonAdapter {
    private final JsonOptions options;
    /**
     * Requested under the name "id" but used for username as well.
     */
    private final JsonAdapter stringAdapter;

    @Override public String toString() {
        return Strings.get(32, "GeneratedJsonAdapter(SentryUser)");
    }

    @Override
    public SentryUser readJson(JsonReader reader) {
        String id = null;
        String username = null;
        reader.beginObject();
        // If a key appears twice, the later value replaces the earlier one.
        while (reader.hasNext()) {
            switch (reader.selectName(options)) {
                case -1: {
                    // Unknown keys and their values are skipped, so extra fields in the input are
                    // tolerated.
                    reader.skipName();
                    reader.skipValue();
                    continue;
                }
                case 0: {
                    id = (String) stringAdapter.readJson(reader);
                    // An explicit null is reported here with unexpectedNull. An absent key is
                    // reported after the loop with missingProperty.
                    if (id == null) {
                        throw JsonAnnotations.unexpectedNull("id", "id", reader);
                    }
                    continue;
                }
                case 1: {
                    username = (String) stringAdapter.readJson(reader);
                    if (username == null) {
                        throw JsonAnnotations.unexpectedNull("username", "username", reader);
                    }
                    continue;
                }
            }
        }
        reader.endObject();
        // Both checks run only after endObject, so a missing key is reported once the whole object
        // has been consumed. For example, {"id":"a"} fails on username here.
        if (id == null) {
            throw JsonAnnotations.missingProperty("id", "id", reader);
        }
        if (username == null) {
            throw JsonAnnotations.missingProperty("username", "username", reader);
        }
        return new SentryUser(id, username);
    }

    public SentryUserJsonAdapter(BuiltAdapters builtAdapters) {
        this.options = JsonOptions.of("id", "username");
        this.stringAdapter = builtAdapters.adapter(String.class, SetsKt.emptySet(), "id");
    }

    @Override
    public void writeJson(JsonWriter writer, Object object) {
        SentryUser value = (SentryUser) object;
        // A null user is refused instead of being written as a JSON null.
        if (value == null) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("id");
        stringAdapter.writeJson(writer, value.id);
        writer.name("username");
        stringAdapter.writeJson(writer, value.username);
        writer.endObject();
    }
}
