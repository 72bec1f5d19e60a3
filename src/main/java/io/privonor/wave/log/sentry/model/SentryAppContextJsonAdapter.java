/*
 * Converts SentryAppContext to and from a JSON object of six snake_case string keys,
 * device_app_hash through app_build, using one shared String adapter for all of them. readJson
 * gathers the values into locals and passes them positionally to the constructor. writeJson writes
 * the same six keys in the same order. No key is required and none is checked for null.
 */
package io.privonor.wave.log.sentry.model;

import io.privonor.wave.BuiltAdapters;
import io.privonor.wave.JsonAdapter;
import io.privonor.wave.JsonOptions;
import io.privonor.wave.JsonReader;
import io.privonor.wave.JsonWriter;
import io.privonor.wave.Strings;

import kotlin.collections.SetsKt;

/**
 * JSON adapter for {@link SentryAppContext}.
 */
public final class SentryAppContextJsonAdapter extends JsonAdapter {
    /**
     * The index of each key here is its case number in readJson, and the local it fills must match
     * the constructor's argument order.
     */
    private final JsonOptions options = JsonOptions.of("device_app_hash", "build_type", "app_identifier", "app_name",
            "app_version", "app_build");
    private final JsonAdapter stringAdapter;

    public SentryAppContextJsonAdapter(BuiltAdapters moshi) {
        this.stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(),
                "deviceAppHash");
    }

    @Override
    public Object readJson(JsonReader reader) {
        String deviceAppHash = null;
        String buildType = null;
        String identifier = null;
        String name = null;
        String version = null;
        String build = null;
        reader.beginObject();

        while (reader.hasNext()) {
            switch (reader.selectName(options)) {
                // Unknown keys are skipped along with their values.
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                // A JSON null or an absent key both leave the local null; a key seen twice keeps
                // its last value.
                case 0:
                    deviceAppHash = (String) stringAdapter.readJson(reader);
                    break;
                case 1:
                    buildType = (String) stringAdapter.readJson(reader);
                    break;
                case 2:
                    identifier = (String) stringAdapter.readJson(reader);
                    break;
                case 3:
                    name = (String) stringAdapter.readJson(reader);
                    break;
                case 4:
                    version = (String) stringAdapter.readJson(reader);
                    break;
                case 5:
                    build = (String) stringAdapter.readJson(reader);
                    break;
            }
        }

        reader.endObject();
        // The arguments go in this order: hash, build type, identifier, name, version, build.
        // Because all six are Strings, swapping two locals would silently swap two fields.
        return new SentryAppContext(deviceAppHash, buildType, identifier, name, version, build);
    }

    @Override
    public void writeJson(JsonWriter writer, Object _value) {
        // A null top-level value is rejected here rather than written as JSON null.
        if (_value == null) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable " +
                    "values.");
        } else {
            SentryAppContext context = (SentryAppContext) _value;
            writer.beginObject();
            writer.name("device_app_hash");
            stringAdapter.writeJson(writer, context.deviceAppHash);
            writer.name("build_type");
            stringAdapter.writeJson(writer, context.buildType);
            writer.name("app_identifier");
            stringAdapter.writeJson(writer, context.appIdentifier);
            writer.name("app_name");
            stringAdapter.writeJson(writer, context.appName);
            writer.name("app_version");
            stringAdapter.writeJson(writer, context.appVersion);
            writer.name("app_build");
            stringAdapter.writeJson(writer, context.appBuild);
            writer.endObject();
        }
    }

    @Override
    public String toString() {
        return Strings.get(38, "GeneratedJsonAdapter(SentryAppContext)");
    }
}
