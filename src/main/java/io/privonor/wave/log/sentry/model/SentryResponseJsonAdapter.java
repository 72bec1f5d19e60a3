/*
 * Converts a two-field settings response, whose JSON keys are the capitalized Enabled and Timeout,
 * to and from SentryResponse. Both fields are primitives and required: an explicit null or a
 * missing key fails. readJson calls a five-argument constructor directly, without reflection,
 * passing the two values read plus a fixed 0L, 4 and null. writeJson writes only Enabled and
 * Timeout.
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

public final class SentryResponseJsonAdapter extends JsonAdapter {

    public SentryResponseJsonAdapter(BuiltAdapters adapters) {
        // These are primitive boolean and long adapters; the labels given here are the lowercase
        // property names, while the JSON keys are capitalized.
        this.enabledAdapter = adapters.adapter(Boolean.TYPE, SetsKt.emptySet(), "enabled");
        this.timeoutAdapter = adapters.adapter(Long.TYPE, SetsKt.emptySet(), "timeout");
    }

    /**
     * Matching is by exact spelling, so a key written as "enabled" is treated as unknown and
     * skipped.
     */
    private final JsonOptions options = JsonOptions.of("Enabled", "Timeout");
    private final JsonAdapter enabledAdapter;
    private final JsonAdapter timeoutAdapter;

    @Override
    public final String toString() {
        return Strings.get(36, "GeneratedJsonAdapter(SentryResponse)");
    }

    @Override
    public final Object readJson(JsonReader reader) {
        reader.beginObject();

        Boolean enabled = null;
        Long timeout = null;

        while (reader.hasNext()) {
            switch (reader.selectName(options)) {
                case 0x00:
                    enabled = (Boolean) enabledAdapter.readJson(reader);
                    // Errors carry the lowercase property name first and the capitalized JSON key
                    // second.
                    if (enabled == null) throw JsonAnnotations.unexpectedNull("enabled", "Enabled", reader);
                    break;
                case 0x01:
                    timeout = (Long) timeoutAdapter.readJson(reader);
                    if (timeout == null) throw JsonAnnotations.unexpectedNull("timeout", "Timeout", reader);
                    break;
                case (-1):
                    reader.skipName();
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();

        // Checks enabled before timeout, so with both absent the error names enabled.
        if (enabled == null) throw JsonAnnotations.missingProperty("enabled", "Enabled", reader);
        if (timeout == null) throw JsonAnnotations.missingProperty("timeout", "Timeout", reader);

        // In the mask form the other adapters use, 4 has only bit 2 set, which is the position of
        // the third argument, 0L. That third value is neither read from JSON nor written back.
        return new SentryResponse(enabled, timeout, 0L, 4, null);
    }

    @Override
    public final void writeJson(JsonWriter writer, Object obj) {
        SentryResponse value = (SentryResponse) obj;

        if (value == null) throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");

        writer.beginObject();
        writer.name("Enabled");
        // Both getters return primitives, which are boxed for the adapters here.
        enabledAdapter.writeJson(writer, Boolean.valueOf(value.getEnabled()));
        writer.name("Timeout");
        timeoutAdapter.writeJson(writer, Long.valueOf(value.getTimeout()));
        writer.endObject();
    }
}
