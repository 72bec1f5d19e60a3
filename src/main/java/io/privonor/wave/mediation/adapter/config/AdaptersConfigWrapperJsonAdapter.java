/*
 * Converts AdaptersConfigWrapper objects to and from a JSON object whose single required key,
 * "configs", holds a list of AdapterConfig. The list and each element are handled by the
 * List<AdapterConfig> adapter obtained from BuiltAdapters, so per-entry rules come from that
 * adapter. Reading needs no mask or reflection: it rejects a null or absent list and then calls
 * the one-argument constructor.
 */
package io.privonor.wave.mediation.adapter.config;

import io.privonor.wave.BuiltAdapters;
import io.privonor.wave.JsonAdapter;
import io.privonor.wave.JsonAnnotations;
import io.privonor.wave.JsonOptions;
import io.privonor.wave.JsonReader;
import io.privonor.wave.JsonWriter;
import io.privonor.wave.Strings;
import io.privonor.wave.Types;

import java.lang.reflect.Type;
import java.util.List;

import kotlin.collections.SetsKt;

/**
 * A JSON adapter for {@link AdaptersConfigWrapper}.
 */
public final class AdaptersConfigWrapperJsonAdapter extends JsonAdapter {
    private final JsonOptions options;
    /**
     * Built for List<AdapterConfig> through Types.parameterizedType, so elements are decoded as
     * AdapterConfig rather than as plain maps.
     */
    private final JsonAdapter configsAdapter;

    @Override public String toString() {
        return Strings.get(43, "GeneratedJsonAdapter(AdaptersConfigWrapper)");
    }

    @Override
    public AdaptersConfigWrapper readJson(JsonReader reader) {
        List configs = null;
        reader.beginObject();
        while (reader.hasNext()) {
            // Only index 0 is known. Any other key is skipped with its value.
            switch (reader.selectName(options)) {
                case -1: {
                    reader.skipName();
                    reader.skipValue();
                    continue;
                }
                case 0: {
                    configs = (List) configsAdapter.readJson(reader);
                    // A null configs value fails here. An absent key passes this step and fails at
                    // the check after endObject.
                    if (configs == null) {
                        throw JsonAnnotations.unexpectedNull("configs", "configs", reader);
                    }
                    continue;
                }
            }
        }
        reader.endObject();
        // For example, {} reaches this point with configs still null and is rejected as missing.
        if (configs == null) {
            throw JsonAnnotations.missingProperty("configs", "configs", reader);
        }
        return new AdaptersConfigWrapper(configs);
    }

    public AdaptersConfigWrapperJsonAdapter(BuiltAdapters builtAdapters) {
        this.options = JsonOptions.of("configs");
        this.configsAdapter = builtAdapters.adapter(Types.parameterizedType(List.class, new Type[]{AdapterConfig.class}), SetsKt.emptySet(), "configs");
    }

    @Override
    public void writeJson(JsonWriter writer, Object object) {
        AdaptersConfigWrapper value = (AdaptersConfigWrapper) object;
        // A null wrapper is refused rather than written.
        if (value == null) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("configs");
        // An empty list is written as an empty JSON array and reads back as a valid wrapper.
        configsAdapter.writeJson(writer, value.configs);
        writer.endObject();
    }
}
