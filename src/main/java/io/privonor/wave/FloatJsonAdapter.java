/*
 * Reads and writes JSON numbers as Java floats: readJson narrows the reader's double and, unless
 * the reader is lenient, rejects a value that overflowed to infinity; writeJson hands the boxed
 * Float to the writer.
 */
package io.privonor.wave;

public final class FloatJsonAdapter extends JsonAdapter {
    @Override
    public final Object readJson(JsonReader jsonReader) {
        // Example: 1e39 is a finite double but lies above Float.MAX_VALUE (about 3.4e38), so this
        // cast gives Infinity.
        float value = (float) jsonReader.nextDouble();
        // A double that is finite may still be too large for a float.
        if (!jsonReader.lenient && Float.isInfinite(value)) {
            throw new JsonDataError("JSON forbids NaN and infinities: " + value + " at path " + jsonReader.getPath());
        }
        return value;
    }

    @Override
    public final void writeJson(JsonWriter jsonWriter, Object obj) {
        jsonWriter.value((Float) obj);
    }

    @Override
    public final String toString() {
        return "JsonAdapter(Float)";
    }
}
