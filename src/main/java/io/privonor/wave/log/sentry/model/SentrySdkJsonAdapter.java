/*
 * Converts SentrySdk objects to and from a JSON object with the string keys "name" and "version".
 * Reading walks the object once and records in a bit mask which of the two keys were seen. If both
 * were seen, it calls the two-argument constructor; otherwise it calls a constructor found by
 * reflection that also receives the mask. Writing emits both keys in a fixed order through one
 * shared String adapter obtained in the constructor.
 */
package io.privonor.wave.log.sentry.model;

import io.privonor.wave.BuiltAdapters;
import io.privonor.wave.JsonAdapter;
import io.privonor.wave.JsonAnnotations;
import io.privonor.wave.JsonOptions;
import io.privonor.wave.JsonReader;
import io.privonor.wave.JsonWriter;
import io.privonor.wave.Strings;

import java.lang.reflect.Constructor;

import kotlin.collections.SetsKt;

/**
 * A JSON adapter for {@link SentrySdk}.
 */
public final class SentrySdkJsonAdapter extends JsonAdapter {
    private final JsonOptions options;
    private final JsonAdapter stringAdapter;
    /**
     * Filled on the first read that lacks a key, and volatile so other threads see the stored
     * Constructor. Two threads racing here may each look it up, and both store an equivalent
     * result.
     */
    private volatile Constructor constructorCache;

    @Override public String toString() {
        return Strings.get(31, "GeneratedJsonAdapter(SentrySdk)");
    }

    @Override
    public SentrySdk readJson(JsonReader reader) {
        try {
            String name = null;
            String version = null;
            // Starts with every bit set. Bit 0 is cleared when name is read and bit 1 when version
            // is read, so any bit still set marks an absent key.
            int mask0 = -1;
            reader.beginObject();
            while (reader.hasNext()) {
                // The indices returned here follow the name order given to JsonOptions.of
                // in the constructor. Reordering either side shifts the mapping.
                switch (reader.selectName(options)) {
                    case -1: {
                        // A -1 from selectName means the key is not in options, so both the name
                        // and its value are consumed before the next hasNext check.
                        reader.skipName();
                        reader.skipValue();
                        continue;
                    }
                    case 0: {
                        name = (String) stringAdapter.readJson(reader);
                        // An explicit JSON null is rejected here, while an absent key only leaves
                        // its bit set.
                        if (name == null) {
                            throw JsonAnnotations.unexpectedNull("sdkName", "name", reader);
                        }
                        mask0 = mask0 & 0xfffffffe;
                        break;
                    }
                    case 1: {
                        version = (String) stringAdapter.readJson(reader);
                        if (version == null) {
                            throw JsonAnnotations.unexpectedNull("sdkVersion", "version", reader);
                        }
                        mask0 = mask0 & 0xfffffffd;
                        break;
                    }
                }
            }
            reader.endObject();
            // 0xfffffffc is all ones with bits 0 and 1 cleared. For example, {"name":"x"} leaves
            // mask0 at 0xfffffffe, so the reflective path runs with version still null and bit 1
            // set.
            if (mask0 == 0xfffffffc) {
                // All parameters with reflective default values are present.
                return new SentrySdk(name, version);
            }
            Constructor<SentrySdk> localConstructor = this.constructorCache;
            if (localConstructor == null) {
                localConstructor = this.constructorCache = SentrySdk.class.getDeclaredConstructor(String.class, String.class, int.class, JsonAnnotations.defaultConstructorMarker);
            }
            // The trailing null fills the marker parameter, and mask0 tells the constructor which
            // of name and version were absent.
            return localConstructor.newInstance(name, version, mask0, null);
        } catch (Throwable thrown) {
            // Reader errors and reflection failures such as NoSuchMethodException or
            // InvocationTargetException leave unchanged and unwrapped.
            throw rethrow(thrown);
        }
    }

    public SentrySdkJsonAdapter(BuiltAdapters builtAdapters) {
        // The key order here must match the case numbers in readJson. One String adapter serves
        // both fields.
        this.options = JsonOptions.of("name", "version");
        this.stringAdapter = builtAdapters.adapter(String.class, SetsKt.emptySet(), "sdkName");
    }

    @Override
    public void writeJson(JsonWriter writer, Object object) {
        SentrySdk value = (SentrySdk) object;
        // A null value is refused rather than written as a JSON null.
        if (value == null) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("name");
        stringAdapter.writeJson(writer, value.name);
        writer.name("version");
        stringAdapter.writeJson(writer, value.version);
        writer.endObject();
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
