/*
 * Converts SentryStacktrace objects to and from a JSON object with one key, "frames", holding a
 * list of SentryStacktrace.StackFrame values. Each list element is decoded and encoded by the
 * List<StackFrame> adapter that BuiltAdapters supplies. The read path tracks presence of frames in
 * a one-bit mask and then picks either the plain constructor or a reflectively cached one that
 * takes the mask.
 */
package io.privonor.wave.log.sentry.model;

import io.privonor.wave.BuiltAdapters;
import io.privonor.wave.JsonAdapter;
import io.privonor.wave.JsonAnnotations;
import io.privonor.wave.JsonOptions;
import io.privonor.wave.JsonReader;
import io.privonor.wave.JsonWriter;
import io.privonor.wave.Strings;
import io.privonor.wave.Types;

import java.lang.reflect.Constructor;
import java.lang.reflect.Type;
import java.util.List;

import kotlin.collections.SetsKt;

/**
 * A JSON adapter for {@link SentryStacktrace}.
 */
public final class SentryStacktraceJsonAdapter extends JsonAdapter {
    private final JsonOptions options;
    private final JsonAdapter listAdapter;
    /**
     * Looked up lazily on the first read that lacks frames. It is volatile so the cached
     * Constructor is visible across threads.
     */
    private volatile Constructor constructorCache;

    @Override public String toString() {
        return Strings.get(38, "GeneratedJsonAdapter(SentryStacktrace)");
    }

    @Override
    public SentryStacktrace readJson(JsonReader reader) {
        try {
            List frames = null;
            // Bit 0 stands for frames and is cleared once the key has been read with a non-null
            // value.
            int mask0 = -1;
            reader.beginObject();
            while (reader.hasNext()) {
                switch (reader.selectName(options)) {
                    // Keys other than "frames" are skipped together with their values, however
                    // deeply nested.
                    case -1: {
                        reader.skipName();
                        reader.skipValue();
                        continue;
                    }
                    case 0: {
                        frames = (List) listAdapter.readJson(reader);
                        if (frames == null) {
                            // A frames key holding JSON null fails here instead of falling back to
                            // a default.
                            throw JsonAnnotations.unexpectedNull("frames", "frames", reader);
                        }
                        mask0 = mask0 & 0xfffffffe;
                        break;
                    }
                }
            }
            reader.endObject();
            // 0xfffffffe means bit 0 was cleared, so frames was present and the direct constructor
            // can be used.
            if (mask0 == 0xfffffffe) {
                // All parameters with reflective default values are present.
                return new SentryStacktrace(frames);
            }
            Constructor<SentryStacktrace> localConstructor = this.constructorCache;
            if (localConstructor == null) {
                localConstructor = this.constructorCache = SentryStacktrace.class.getDeclaredConstructor(List.class, int.class, JsonAnnotations.defaultConstructorMarker);
            }
            // Reached only for an object without "frames", for example {} or {"other":1}, so
            // frames is null and bit 0 stays set in the mask passed on.
            return localConstructor.newInstance(frames, mask0, null);
        } catch (Throwable thrown) {
            // The exception leaves as it is, including reflection wrappers, without being
            // declared.
            throw rethrow(thrown);
        }
    }

    public SentryStacktraceJsonAdapter(BuiltAdapters builtAdapters) {
        this.options = JsonOptions.of("frames");
        // The element type is built at runtime with Types.parameterizedType, so the list adapter
        // knows to decode each element as a StackFrame.
        this.listAdapter = builtAdapters.adapter(Types.parameterizedType(List.class, new Type[]{SentryStacktrace.StackFrame.class}), SetsKt.emptySet(), "frames");
    }

    @Override
    public void writeJson(JsonWriter writer, Object object) {
        SentryStacktrace value = (SentryStacktrace) object;
        if (value == null) {
            // Writing a null stacktrace is refused here rather than producing a JSON null.
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("frames");
        // The list is written through the same element adapter used for reading, so the output
        // keeps the "frames" shape readJson accepts.
        listAdapter.writeJson(writer, value.getFrames());
        writer.endObject();
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
