/*
 * Converts a message object holding one required string, formatted, to and from a single-key JSON
 * object. readJson skips unknown keys. It rejects a null formatted value at once and an absent one
 * after the object closes. writeJson always writes just that one key.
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

public final class SentryMessageJsonAdapter extends JsonAdapter {
    public SentryMessageJsonAdapter(BuiltAdapters adapters) {
        this.formattedAdapter = adapters.adapter(String.class, SetsKt.emptySet(), "formatted");
    }

    /**
     * Only one name, so selectName yields 0 for formatted and -1 for anything else.
     */
    private final JsonOptions options = JsonOptions.of("formatted");

    private final JsonAdapter formattedAdapter;

    @Override
    public final String toString() {
        return Strings.get(35, "GeneratedJsonAdapter(SentryMessage)");
    }

    @Override
    public final Object readJson(JsonReader reader) {
        String formatted = null;

        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(options)) {
                case 0x00:
                    formatted = (String) formattedAdapter.readJson(reader);
                    // {"formatted": null} fails here with the unexpected-null error rather than
                    // the missing-property one.
                    if (formatted == null) throw JsonAnnotations.unexpectedNull("formatted", "formatted", reader);
                    break;
                case (-1):
                    reader.skipName();
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        // For example, {} or {"other":1} gets here with formatted still null.
        if (formatted == null) throw JsonAnnotations.missingProperty("formatted", "formatted", reader);
        return new SentryMessage(formatted);
    }

    @Override
    public final void writeJson(JsonWriter writer, Object obj) {
        SentryMessage value = (SentryMessage) obj;

        if (value == null) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("formatted");
        this.formattedAdapter.writeJson(writer, value.getFormatted());
        writer.endObject();
    }
}
