/*
 * Reads and writes JSON booleans; writing unboxes the argument, so a non-Boolean value raises
 * ClassCastException and null raises NullPointerException.
 */
package io.privonor.wave;

public final class BooleanJsonAdapter extends JsonAdapter {
    @Override
    public final Object readJson(JsonReader jsonReader) {
        return jsonReader.nextBoolean();
    }

    @Override
    public final void writeJson(JsonWriter jsonWriter, Object obj) {
        jsonWriter.value(((Boolean) obj).booleanValue());
    }

    @Override
    public final String toString() {
        return "JsonAdapter(Boolean)";
    }
}
