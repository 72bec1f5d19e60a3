/*
 * JSON adapter for Java short values. It reads an integer limited to the short range and writes it
 * as a long number.
 */
package io.privonor.wave;

public final class ShortJsonAdapter extends JsonAdapter {
    @Override
    public final Object readJson(JsonReader jsonReader) {
        // The bounds are exactly the limits of a short, so the cast cannot wrap. A value such as
        // 40000 is handled by readIntInRange before the cast, with "a short" as its label.
        return (short) JsonReaders.readIntInRange(jsonReader, "a short", -32768, 32767);
    }

    @Override
    public final void writeJson(JsonWriter jsonWriter, Object value) {
        // The value must be a Short, since it is cast here; widening to long keeps the sign, so -5
        // is written as -5.
        jsonWriter.writeLong((long) ((Short) value).shortValue());
    }

    @Override
    public final String toString() {
        return "JsonAdapter(Short)";
    }
}
