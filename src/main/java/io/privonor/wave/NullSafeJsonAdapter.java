/*
 * Adapter wrapper that handles JSON null itself, so the wrapped adapter only ever sees non-null
 * tokens and values.
 */
package io.privonor.wave;

/** Wraps {@code delegate} to bypass it on handling nulls both while reading and writing. */
public final class NullSafeJsonAdapter extends JsonAdapter {
    public final JsonAdapter delegate;

    public NullSafeJsonAdapter(JsonAdapter delegate) {
        this.delegate = delegate;
    }

    @Override
    public final String toString() {
        return this.delegate + ".nullSafe()";
    }

    @Override
    public final Object readJson(JsonReader reader) {
        Object result;

        // A null token is consumed with nextNull, which leaves the reader past it, and the result
        // is null.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            result = null;
        } else {
            result = this.delegate.readJson(reader);
        }

        return result;
    }

    @Override
    public final void writeJson(JsonWriter writer, Object value) {
        // A null value becomes a JSON null, and every other value goes to the delegate.
        if (value == null) {
            writer.nullValue();
        } else {
            this.delegate.writeJson(writer, value);
        }

    }
}
