/*
 * Converts SentryContexts to and from a JSON object with device, os, app and extra, delegating
 * each value to an adapter taken from the BuiltAdapters. device, os and app are required. An
 * explicit JSON null for one of them fails at once through unexpectedNull, and a missing key fails
 * through missingProperty after the object closes. extra is a String to String map that may be
 * null or absent. No mask or reflection is used: readJson always ends in the public constructor or
 * an error.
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

import java.util.Map;

import kotlin.collections.SetsKt;

/**
 * JSON adapter for {@link SentryContexts}.
 */
public final class SentryContextsJsonAdapter extends JsonAdapter {
    /**
     * The key indices here are the case numbers in readJson.
     */
    private final JsonOptions options = JsonOptions.of("device", "os", "app", "extra");
    private final JsonAdapter deviceAdapter;
    private final JsonAdapter osAdapter;
    private final JsonAdapter appAdapter;
    private final JsonAdapter extraAdapter;

    public SentryContextsJsonAdapter(BuiltAdapters moshi) {
        this.deviceAdapter = moshi.adapter(SentryDeviceContext.class, SetsKt.emptySet(),
                "device");
        this.osAdapter = moshi.adapter(SentryOsContext.class, SetsKt.emptySet(), "os");
        this.appAdapter = moshi.adapter(SentryAppContext.class, SetsKt.emptySet(),
                "app");
        // The map type is String to String, matching the model's extra field.
        this.extraAdapter =
                moshi.adapter(Types.parameterizedType(Map.class, String.class, String.class),
                        SetsKt.emptySet(),
                        "extra");
    }

    @Override
    public Object readJson(JsonReader reader) {
        SentryDeviceContext device = null;
        SentryOsContext os = null;
        SentryAppContext app = null;
        Map extra = null;

        reader.beginObject();

        while (reader.hasNext()) {
            switch (reader.selectName(options)) {
                // Unknown keys and their values are skipped.
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    // A repeated key replaces the sub-object read earlier.
                    device = (SentryDeviceContext) deviceAdapter.readJson(reader);
                    if (device == null) {
                        throw unexpectedNull("device",
                                "device",
                                reader);
                    }
                    break;

                case 1:
                    os = (SentryOsContext) osAdapter.readJson(reader);
                    if (os == null) {
                        throw unexpectedNull("os", "os",
                                reader);
                    }
                    break;
                case 2:
                    app = (SentryAppContext) appAdapter.readJson(reader);
                    if (app == null) {
                        throw unexpectedNull("app", "app",
                                reader);
                    }
                    break;
                case 3:
                    // There is no null check here, so unlike the other three, extra accepts a JSON
                    // null.
                    extra = (Map) extraAdapter.readJson(reader);
                    break;
            }
        }
        reader.endObject();

        // The checks run in the order device, os, app, so when several keys are missing only the
        // first is reported.
        if (device == null) {
            throw missingProperty("device", "device",
                    reader);
        } else if (os == null) {
            throw missingProperty("os", "os", reader);
        } else if (app == null) {
            throw missingProperty("app", "app", reader);
        } else {
            // extra is null here if it was absent or null in the input.
            return new SentryContexts(device, os, app, extra);
        }
    }


    @Override
    public void writeJson(JsonWriter writer, Object _value) {
        if (_value == null) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable " +
                    "values.");
        } else {
            SentryContexts contexts = (SentryContexts) _value;
            writer.beginObject();
            writer.name("device");
            deviceAdapter.writeJson(writer, contexts.device);
            writer.name("os");
            osAdapter.writeJson(writer, contexts.os);
            writer.name("app");
            appAdapter.writeJson(writer, contexts.app);
            writer.name("extra");
            // extra is written even when null; how a null appears is left to extraAdapter.
            extraAdapter.writeJson(writer, contexts.extra);
            writer.endObject();
        }
    }

    @Override
    public String toString() {
        return Strings.get(36, "GeneratedJsonAdapter(SentryContexts)");
    }
}
