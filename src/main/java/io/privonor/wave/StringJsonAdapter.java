package io.privonor.wave;

/**
 * Reads and writes a JSON value as a plain string.
 */
public final class StringJsonAdapter extends JsonValueAdapter {
    @Override
    public final Object readJson(JsonTokenReader jsonReader) {
        return jsonReader.readString();
    }

    @Override
    public final void writeJson(JsonTokenWriter jsonWriter, Object obj) {
        // Non-String values fail this cast with ClassCastException.
        jsonWriter.writeString((String) obj);
    }

    @Override
    public final String toString() {
        return "JsonAdapter(String)";
    }
}
