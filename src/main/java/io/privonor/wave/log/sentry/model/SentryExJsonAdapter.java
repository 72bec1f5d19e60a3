/*
 * Reads and writes an exception container whose only JSON key, values, holds a list of exception
 * entries. The constructor builds the list adapter from a parameterized List type, so each element
 * goes through the adapter registered for SentryEx.SentryExceptionValue. When values is present,
 * readJson calls the one-argument constructor. When it is absent, readJson looks up a constructor
 * taking the list, an int mask and a marker-class argument, caches it, and invokes it with a null
 * list.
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

public final class SentryExJsonAdapter extends JsonAdapter {
    public SentryExJsonAdapter(BuiltAdapters adapters) {
        this.valuesAdapter = adapters.adapter(Types.parameterizedType(List.class, new Type[]{SentryEx.SentryExceptionValue.class}), SetsKt.emptySet(), "values");
    }

    private final JsonOptions options = JsonOptions.of("values");
    /**
     * Read and written without locking; volatile makes a stored Constructor visible to other
     * threads, and two threads that race here just both perform the lookup.
     */
    private volatile Constructor constructorRef;
    private final JsonAdapter valuesAdapter;

    @Override
    public final String toString() {
        return Strings.get(30, "GeneratedJsonAdapter(SentryEx)");
    }

    @Override
    public final Object readJson(JsonReader reader) {
        try {
            List<SentryEx.SentryExceptionValue> values = null;
            // All bits set means no tracked field has been seen yet; bit 0 stands for values.
            int mask = 0xFFFFFFFF;
            reader.beginObject();
            while (reader.hasNext()) {
                switch (reader.selectName(options)) {
                    case 0x00:
                        values = (List<SentryEx.SentryExceptionValue>) valuesAdapter.readJson(reader);
                        // An explicit null is rejected, but absence is allowed and goes to the
                        // mask path.
                        if (values == null) throw JsonAnnotations.unexpectedNull("values", "values", reader);
                        // Plain assignment works instead of clearing one bit because values is the
                        // only tracked field.
                        mask = 0xFFFFFFFE;
                        break;
                    case (-1):
                        reader.skipName();
                        reader.skipValue();
                        break;
                    default:
                        break;
                }
            }
            reader.endObject();
            if (mask == 0xFFFFFFFE) return new SentryEx(values);
            // Missing fields: use the defaults-aware constructor with the field mask
            Constructor ctor = this.constructorRef;
            if (ctor == null) {
                ctor = SentryEx.class.getDeclaredConstructor(List.class, Integer.TYPE, JsonAnnotations.markerClass);
                this.constructorRef = ctor;
            }
            // values is null on this path, and the final null fills the marker parameter.
            return (SentryEx) ctor.newInstance(values, mask, null);
        } catch (Throwable throwable) {
            // Catches everything, including the JSON errors thrown above, and rethrows the same
            // object unwrapped. Reflective failures such as NoSuchMethodException therefore escape
            // as checked exceptions that the method does not declare.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public final void writeJson(JsonWriter writer, Object obj) {
        SentryEx value = (SentryEx) obj;

        if (value == null) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("values");
        this.valuesAdapter.writeJson(writer, value.getExceptionValues());
        writer.endObject();
    }

    // Rethrows checked reflection exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is erased at runtime, so this rethrows the object unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) throwable;
    }
}
