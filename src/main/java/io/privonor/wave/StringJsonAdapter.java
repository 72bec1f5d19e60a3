/*
 * Reads and writes a JSON string value as a Java String; writing casts the object, so a non-String
 * argument throws ClassCastException.
 */
package io.privonor.wave;

public final class StringJsonAdapter extends JsonAdapter {
    @Override
    public final Object readJson(JsonReader jsonReader) {
        return jsonReader.nextString();
    }

    @Override
    public final void writeJson(JsonWriter jsonWriter, Object obj) {
        jsonWriter.value((String) obj);
    }

    @Override
    public final String toString() {
        return "JsonAdapter(String)";
    }
}
