/*
 * Reads and writes Double values as JSON numbers. Reading defers entirely to the reader. Writing
 * works directly on a JsonUtf8Writer's internal state, so it works only when the writer passed in
 * is that type.
 */
package io.privonor.wave;

public final class DoubleJsonAdapter extends JsonAdapter<Double> {
    public DoubleJsonAdapter() {
    }

    @Override
    public Double readJson(JsonReader reader) {
        return reader.nextDouble();
    }

    @Override
    public void writeJson(JsonWriter writer, Double value) {
        // Writes straight to the UTF-8 writer; I/O failures are rethrown unchecked.
        try {
            double doubleValue = value.doubleValue();
            JsonUtf8Writer utf8Writer = (JsonUtf8Writer) writer;
            // Only a lenient writer may output NaN or an infinity, which are printed as Java's
            // "NaN" or "Infinity".
            if (!utf8Writer.lenient && (Double.isNaN(doubleValue) || Double.isInfinite(doubleValue))) {
                throw new IllegalArgumentException("Numeric values must be finite, but was " + doubleValue);
            }
            // When the pending value is to be used as an object key, the number becomes that key:
            // 1.5 becomes the name "1.5". The flag is cleared so that only one value is promoted.
            if (utf8Writer.promoteValueToName) {
                utf8Writer.promoteValueToName = false;
                utf8Writer.name(String.valueOf(doubleValue));
                return;
            }
            // Order matters here. Any deferred name is written and separators are emitted before
            // the digits; then the current path index moves past this element.
            utf8Writer.writeDeferredName();
            utf8Writer.beforeValue();
            utf8Writer.sink.writeUtf8(String.valueOf(doubleValue));
            utf8Writer.pathIndices[utf8Writer.stackSize - 1]++;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public String toString() {
        return "JsonAdapter(Double)";
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
