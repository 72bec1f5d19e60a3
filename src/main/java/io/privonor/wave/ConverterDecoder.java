package io.privonor.wave;

/**
 * Wraps {@code delegate} to be lenient when reading and writing.
 */
public final class ConverterDecoder extends JsonAdapter {
    public final JsonAdapter delegate;

    /**
     * toString appends ".lenient()" to the delegate's own text.
     */
    public ConverterDecoder(JsonAdapter delegate) {
        super();
        this.delegate = delegate;
    }

    @Override
    public final String toString() {
        return this.delegate + ".lenient()";
    }

    @Override
    public final Object readJson(JsonReader reader) {
        // Restore the previous lenient flag after reading.
        boolean wasLenient = reader.lenient;
        // Leniency is forced on only for the delegate call. The finally block restores it even if
        // the delegate throws.
        reader.lenient = true;
        Object result;

        try {
            result = this.delegate.readJson(reader);
        } finally {

            reader.lenient = wasLenient;
        }

        return result;
    }

    @Override
    public final void writeJson(JsonWriter writer, Object value) {
        // Restore the previous lenient flag after writing.
        boolean wasLenient = writer.lenient;
        // Same as reading: an exception from the delegate still leaves the writer's flag as it was
        // before the call.
        writer.lenient = true;

        try {
            this.delegate.writeJson(writer, value);
        } finally {

            writer.lenient = wasLenient;
        }

    }
}
