/*
 * Converts one exception entry, with keys type, value, module and stacktrace, between JSON and
 * SentryEx.SentryExceptionValue. readJson accepts the keys in any order. An explicit null for
 * type, module or stacktrace fails at once, and a missing one fails once the object is closed;
 * value may be absent or null. The stacktrace is delegated to the adapter registered for
 * SentryStacktrace, so nested frames pass through that adapter in both directions.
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

public final class SentryEx_SentryExceptionValueJsonAdapter extends JsonAdapter {
    public SentryEx_SentryExceptionValueJsonAdapter(BuiltAdapters adapters) {
        // The adapter fetched under "type" also reads and writes module; value has its own String
        // adapter and is the only field allowed to stay null.
        this.stringAdapter = adapters.adapter(String.class, SetsKt.emptySet(), "type");
        this.valueAdapter = adapters.adapter(String.class, SetsKt.emptySet(), "value");
        this.stacktraceAdapter = adapters.adapter(SentryStacktrace.class, SetsKt.emptySet(), "stacktrace");
    }

    /**
     * Indices 0 to 3 in this list are the case labels in readJson.
     */
    private final JsonOptions options = JsonOptions.of("type", "value", "module", "stacktrace");
    private final JsonAdapter stringAdapter;
    private final JsonAdapter valueAdapter;
    private final JsonAdapter stacktraceAdapter;

    @Override
    public final String toString() {
        return Strings.get(51, "GeneratedJsonAdapter(SentryEx.SentryExceptionValue)");
    }

    @Override
    public final Object readJson(JsonReader reader) {
        String type = null;
        String value = null;
        String module = null;
        SentryStacktrace stacktrace = null;

        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(options)) {
                case 0x00:
                    type = (String) stringAdapter.readJson(reader);
                    if (type == null) throw JsonAnnotations.unexpectedNull("type", "type", reader);
                    break;
                case 0x01:
                    // No null check here, so both {"value":null} and a missing value key leave
                    // value null.
                    value = (String) valueAdapter.readJson(reader);
                    break;
                case 0x02:
                    module = (String) stringAdapter.readJson(reader);
                    if (module == null) throw JsonAnnotations.unexpectedNull("module", "module", reader);
                    break;
                case 0x03:
                    // The whole nested object is consumed by the stacktrace adapter before the
                    // loop asks for the next key.
                    stacktrace = (SentryStacktrace) stacktraceAdapter.readJson(reader);
                    if (stacktrace == null)
                        throw JsonAnnotations.unexpectedNull("stacktrace", "stacktrace", reader);
                    break;
                case (-1):
                    reader.skipName();
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        // Checks run in the order type, module, stacktrace, so for an object holding only
        // {"value":"x"} the error names type.
        if (type == null) throw JsonAnnotations.missingProperty("type", "type", reader);
        if (module == null) throw JsonAnnotations.missingProperty("module", "module", reader);
        if (stacktrace == null) throw JsonAnnotations.missingProperty("stacktrace", "stacktrace", reader);
        return new SentryEx.SentryExceptionValue(type, value, module, stacktrace);
    }

    @Override
    public final void writeJson(JsonWriter writer, Object obj) {
        SentryEx.SentryExceptionValue value = (SentryEx.SentryExceptionValue) obj;

        if (value == null) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }
        // Writes the four keys in a fixed order with the same spelling readJson matches.
        writer.beginObject();
        writer.name("type");
        this.stringAdapter.writeJson(writer, value.getType());
        writer.name("value");
        this.valueAdapter.writeJson(writer, value.getValue());
        writer.name("module");
        this.stringAdapter.writeJson(writer, value.getModule());
        writer.name("stacktrace");
        this.stacktraceAdapter.writeJson(writer, value.getStacktrace());
        writer.endObject();
    }
}
