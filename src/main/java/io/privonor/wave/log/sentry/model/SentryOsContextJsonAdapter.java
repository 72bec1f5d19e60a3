/*
 * Converts operating-system details with keys name, version, build, kernel_version and rooted
 * between JSON and SentryOsContext. As readJson meets each of the first four keys it clears bits 0
 * to 3 of an int mask; rooted is read but never tracked. When all four keys were seen, readJson
 * calls the five-argument constructor. Otherwise it looks up a constructor that also takes the
 * mask and a marker argument, caches it, and passes the mask through. version, build and
 * kernel_version share one String adapter in both directions.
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

public final class SentryOsContextJsonAdapter extends JsonAdapter {
    public SentryOsContextJsonAdapter(BuiltAdapters adapters) {
        this.nameAdapter = adapters.adapter(String.class, SetsKt.emptySet(), "name");
        this.versionAdapter = adapters.adapter(String.class, SetsKt.emptySet(), "version");
        // Boolean.class is boxed, so rooted may be null or absent without error.
        this.rootedAdapter = adapters.adapter(Boolean.class, SetsKt.emptySet(), "rooted");
    }

    private final JsonOptions options = JsonOptions.of("name", "version", "build", "kernel_version", "rooted");
    /**
     * The volatile field lets a constructor cached by one thread be seen by others; a race only
     * repeats the lookup.
     */
    private volatile Constructor constructorRef;
    private final JsonAdapter nameAdapter;
    private final JsonAdapter versionAdapter;
    private final JsonAdapter rootedAdapter;

    @Override
    public final String toString() {
        return Strings.get(37, "GeneratedJsonAdapter(SentryOsContext)");
    }

    @Override
    public final Object readJson(JsonReader reader) {
        try {
            String name = null;
            String version = null;
            String build = null;
            String kernelVersion = null;
            Boolean rooted = null;
            // Bit 0 is name, bit 1 version, bit 2 build and bit 3 kernelVersion; a set bit means
            // that key was not seen.
            int mask = 0xFFFFFFFF;

            reader.beginObject();
            while (reader.hasNext()) {
                switch (reader.selectName(options)) {
                    case 0x00:
                        name = (String) nameAdapter.readJson(reader);
                        if (name == null) throw JsonAnnotations.unexpectedNull("name", "name", reader);
                        mask &= 0xFFFFFFFE;
                        break;
                    case 0x01:
                        version = (String) versionAdapter.readJson(reader);
                        // The bit is cleared even when the value read is null, so an explicit null
                        // counts as present and reaches the constructor as null.
                        mask &= 0xFFFFFFFD;
                        break;
                    case 0x02:
                        build = (String) versionAdapter.readJson(reader);
                        mask &= 0xFFFFFFFB;
                        break;
                    case 0x03:
                        kernelVersion = (String) versionAdapter.readJson(reader);
                        mask &= 0xFFFFFFF7;
                        break;
                    case 0x04:
                        rooted = (Boolean) rootedAdapter.readJson(reader);
                        // No mask bit for rooted, so its presence never decides which constructor
                        // runs.
                        break;
                    case (-1):
                        reader.skipName();
                        reader.skipValue();
                        break;
                }
            }
            reader.endObject();
            // Example: with all four keys present the mask is 0xFFFFFFFF & FE & FD & FB & F7 =
            // 0xFFFFFFF0; with build missing it ends at 0xFFFFFFF4, bit 2 still set, and control
            // moves to reflection.
            if (mask == 0xFFFFFFF0) return new SentryOsContext(name, version, build, kernelVersion, rooted);

            // Missing fields: use the defaults-aware constructor with the field mask
            Constructor ctor = this.constructorRef;
            if (ctor == null) {
                // The parameter list is the five fields in order, then the int mask, then the
                // marker class; the lookup runs once and is then reused.
                ctor = SentryOsContext.class.getDeclaredConstructor(String.class, String.class, String.class, String.class, Boolean.class, Integer.TYPE, JsonAnnotations.markerClass);
                this.constructorRef = ctor;
            }
            // The final null fills the marker parameter; the mask tells which of the first four
            // keys were absent.
            Object newInstance = ctor.newInstance(name, version, build, kernelVersion, rooted, mask, null);
            return (SentryOsContext) newInstance;
        } catch (Throwable throwable) {
            // Rethrows JSON errors and reflective exceptions unchanged as the same object.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public final void writeJson(JsonWriter writer, Object obj) {
        SentryOsContext value = (SentryOsContext) obj;

        if (value == null) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("name");
        this.nameAdapter.writeJson(writer, value.getName());
        writer.name("version");
        this.versionAdapter.writeJson(writer, value.getVersion());
        writer.name("build");
        this.versionAdapter.writeJson(writer, value.getBuild());
        writer.name("kernel_version");
        this.versionAdapter.writeJson(writer, value.getKernelVersion());
        writer.name("rooted");
        this.rootedAdapter.writeJson(writer, value.getRooted());
        writer.endObject();
    }

    // Rethrows checked reflection exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
