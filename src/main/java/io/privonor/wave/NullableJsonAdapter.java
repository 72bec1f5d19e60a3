/*
 * Converts values to and from JSON through two optional reflective method invokers, one for each
 * direction, and uses fallbackAdapter for any direction whose invoker is null. Invocation failures
 * arrive as InvocationTargetException and are unwrapped: an IOException cause is rethrown
 * unchecked, and any other cause becomes a JsonDataError that names the reader or writer path.
 */
package io.privonor.wave;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;
import java.util.Set;

public final class NullableJsonAdapter extends JsonAdapter {
    public final MethodInvoker fromJsonAdapter;
    public final Set annotations;
    public final JsonAdapter fallbackAdapter;
    public final Type type;
    public final MethodInvoker toJsonAdapter;


    public NullableJsonAdapter( MethodInvoker toJsonAdapter,  JsonAdapter fallbackAdapter,  BuiltAdapters builtAdapters,  MethodInvoker fromJsonAdapter,  Set annotations,  Type type) {
        this.toJsonAdapter = toJsonAdapter;
        this.fallbackAdapter = fallbackAdapter;
        this.fromJsonAdapter = fromJsonAdapter;
        this.annotations = annotations;
        this.type = type;
    }

    public String toString() {
        return "JsonAdapter" + annotations + "(" + type + ")";
    }

    public Object readJson( JsonReader reader) {
        if (fromJsonAdapter == null) {
            return fallbackAdapter.readJson(reader);
        }
        // An invoker not marked nullable never sees JSON null: the null token is consumed and null
        // is returned directly.
        if (!fromJsonAdapter.nullable && reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        try {
            return fromJsonAdapter.readFrom(reader);
        } catch (InvocationTargetException target) {
            Throwable cause = target.getCause();
            if (cause instanceof IOException) throw new UncheckedIOException((IOException) cause);
            // Appending the reader path shows where in the document the failing value sits.
            throw new JsonDataError(cause + " at " + reader.getPath(), cause);
        }
    }

    public void writeJson( JsonWriter writer,  Object bundle) {
        if (toJsonAdapter == null) {
            fallbackAdapter.writeJson(writer, bundle);
            return;
        }
        // Likewise, a null value is written as JSON null without calling a non-nullable invoker.
        if (!toJsonAdapter.nullable && bundle == null) {
            writer.nullValue();
            return;
        }
        try {
            toJsonAdapter.writeTo(writer, bundle);
        } catch (InvocationTargetException target) {
            Throwable cause = target.getCause();
            if (cause instanceof IOException) throw new UncheckedIOException((IOException) cause);
            throw new JsonDataError(cause + " at " + writer.getPath(), cause);
        }
    }
}
