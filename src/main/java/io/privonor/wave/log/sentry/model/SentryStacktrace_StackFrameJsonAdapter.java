/*
 * Converts SentryStacktrace.StackFrame objects to and from JSON with the keys function, module,
 * abs_path, filename, lineno and in_app. Reading collects each key into a local and enforces three
 * kinds of rules. function, module and lineno must be present and non-null, while filename and
 * abs_path may be null. abs_path and in_app are tracked in a bit mask so the constructor can apply
 * its own defaults when they are absent. Writing emits all six keys in the same order using four
 * shared adapters, two of which are reused for a second String field.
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
 * A JSON adapter for {@link SentryStacktrace.StackFrame}.
 */
public final class SentryStacktrace_StackFrameJsonAdapter extends JsonAdapter {
    private final JsonOptions options;
    /**
     * Also used for module, since both are plain Strings.
     */
    private final JsonAdapter functionAdapter;
    /**
     * Also used for filename.
     */
    private final JsonAdapter absolutePathAdapter;
    private final JsonAdapter lineNumberAdapter;
    private final JsonAdapter inAppAdapter;
    /**
     * Holds the eight-parameter constructor with mask and marker once a read without abs_path or
     * in_app has needed it.
     */
    private volatile Constructor constructorCache;

    @Override public String toString() {
        return Strings.get(49, "GeneratedJsonAdapter(SentryStacktrace.StackFrame)");
    }

    @Override
    public SentryStacktrace.StackFrame readJson(JsonReader reader) {
        try {
            String function = null;
            String module = null;
            String absolutePath = null;
            String filename = null;
            Integer lineNumber = null;
            // false is only the value passed when in_app is absent. Bit 5 then stays set, so the
            // constructor can tell the value was not read.
            Boolean inApp = false;
            // Only bits 3 and 5 are ever cleared; they match the positions of absolutePath and
            // inApp in the constructor parameter list.
            int mask0 = -1;
            reader.beginObject();
            while (reader.hasNext()) {
                // The indices follow the order in JsonOptions.of: 0 function, 1 module, 2
                // abs_path, 3 filename, 4 lineno, 5 in_app.
                switch (reader.selectName(options)) {
                    case -1: {
                        reader.skipName();
                        reader.skipValue();
                        continue;
                    }
                    // Cases that continue and cases that break both go on to the next hasNext
                    // check, because nothing follows the switch.
                    case 0: {
                        function = (String) functionAdapter.readJson(reader);
                        if (function == null) {
                            // A present but null function is rejected at once. An absent one is
                            // caught after the loop by missingProperty.
                            throw JsonAnnotations.unexpectedNull("function", "function", reader);
                        }
                        continue;
                    }
                    case 1: {
                        // Reads through the same String adapter as function.
                        module = (String) functionAdapter.readJson(reader);
                        if (module == null) {
                            throw JsonAnnotations.unexpectedNull("module", "module", reader);
                        }
                        continue;
                    }
                    case 2: {
                        // abs_path may be null. Reading it clears bit 3 (absPath, which defaults to
                        // filename) whether or not the value is null.
                        absolutePath = (String) absolutePathAdapter.readJson(reader);
                        mask0 = mask0 & 0xfffffff7;
                        break;
                    }
                    case 3: {
                        // filename may be null. It is neither checked nor tracked in the mask.
                        filename = (String) absolutePathAdapter.readJson(reader);
                        continue;
                    }
                    case 4: {
                        // The adapter was requested for int, and a JSON null is still rejected
                        // explicitly so lineNumber can be unboxed later.
                        lineNumber = (Integer) lineNumberAdapter.readJson(reader);
                        if (lineNumber == null) {
                            throw JsonAnnotations.unexpectedNull("lineNumber", "lineno", reader);
                        }
                        continue;
                    }
                    case 5: {
                        inApp = (Boolean) inAppAdapter.readJson(reader);
                        // in_app must be a real boolean when present, and it clears bit 5 only on
                        // success.
                        if (inApp == null) {
                            throw JsonAnnotations.unexpectedNull("inApp", "in_app", reader);
                        }
                        mask0 = mask0 & 0xffffffdf;
                        break;
                    }
                }
            }
            reader.endObject();
            // 0xffffffd7 is all ones with bits 3 (0x8) and 5 (0x20) cleared. For example, a frame
            // with function, module, lineno, abs_path and in_app gives 0xffffffff & 0xfffffff7 &
            // 0xffffffdf = 0xffffffd7, while omitting in_app leaves 0xfffffff7 and takes the
            // reflective path.
            if (mask0 == 0xffffffd7) {
                // All parameters with reflective default values are present.
                if (function == null) {
                    throw JsonAnnotations.missingProperty("function", "function", reader);
                }
                if (module == null) {
                    throw JsonAnnotations.missingProperty("module", "module", reader);
                }
                if (lineNumber == null) {
                    throw JsonAnnotations.missingProperty("lineNumber", "lineno", reader);
                }
                // Argument order differs from key order: filename comes before absolutePath here.
                return new SentryStacktrace.StackFrame(function, module, filename, absolutePath, lineNumber, inApp);
            }
            Constructor<SentryStacktrace.StackFrame> localConstructor = this.constructorCache;
            if (localConstructor == null) {
                // The int.class parameter for lineno and boolean.class for in_app mean the boxed
                // locals are unboxed by reflection in newInstance.
                localConstructor = this.constructorCache = SentryStacktrace.StackFrame.class.getDeclaredConstructor(String.class, String.class, String.class, String.class, int.class, boolean.class, int.class, JsonAnnotations.defaultConstructorMarker);
            }
            // The same required-field checks are needed on this path, because the mask only covers
            // absPath and inApp.
            if (function == null) {
                throw JsonAnnotations.missingProperty("function", "function", reader);
            }
            if (module == null) {
                throw JsonAnnotations.missingProperty("module", "module", reader);
            }
            if (lineNumber == null) {
                throw JsonAnnotations.missingProperty("lineNumber", "lineno", reader);
            }
            // mask0 is passed with bit 3 or bit 5 still set for whichever of abs_path and in_app
            // was absent.
            return localConstructor.newInstance(function, module, filename, absolutePath, lineNumber, inApp, mask0, null);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public SentryStacktrace_StackFrameJsonAdapter(BuiltAdapters builtAdapters) {
        // Key positions here define the case numbers in readJson and must stay in step with them.
        this.options = JsonOptions.of("function", "module", "abs_path", "filename", "lineno", "in_app");
        this.functionAdapter = builtAdapters.adapter(String.class, SetsKt.emptySet(), "function");
        this.absolutePathAdapter = builtAdapters.adapter(String.class, SetsKt.emptySet(), "absolutePath");
        this.lineNumberAdapter = builtAdapters.adapter(Integer.TYPE, SetsKt.emptySet(), "lineNumber");
        this.inAppAdapter = builtAdapters.adapter(Boolean.TYPE, SetsKt.emptySet(), "inApp");
    }

    @Override
    public void writeJson(JsonWriter writer, Object object) {
        SentryStacktrace.StackFrame value = (SentryStacktrace.StackFrame) object;
        if (value == null) {
            // A null frame is refused rather than written.
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("function");
        functionAdapter.writeJson(writer, value.getFunction());
        writer.name("module");
        functionAdapter.writeJson(writer, value.getModule());
        writer.name("abs_path");
        // The value written under abs_path comes from getAbsPath, so the written value reflects
        // any default the class applied.
        absolutePathAdapter.writeJson(writer, value.getAbsPath());
        writer.name("filename");
        absolutePathAdapter.writeJson(writer, value.getFilename());
        writer.name("lineno");
        lineNumberAdapter.writeJson(writer, value.getLineno());
        writer.name("in_app");
        // Every key is always written, including a null filename or abs_path, if the String
        // adapter emits null.
        inAppAdapter.writeJson(writer, value.getInApp());
        writer.endObject();
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
