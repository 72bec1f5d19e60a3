/*
 * Reads a JSON number as an Integer through nextInt and writes it back as a long. writeJson needs
 * a non-null Integer, because unboxing null throws NullPointerException.
 */
package io.privonor.wave;

public final class IntegerJsonAdapter extends JsonAdapter {
    @Override
    public final Object readJson(JsonReader jsonReader) {
        return Integer.valueOf(jsonReader.nextInt());
    }

    @Override
    public final String toString() {
        return "JsonAdapter(Integer)";
    }

    @Override
    public final void writeJson(JsonWriter jsonWriter, Object obj) {
        Integer num = (Integer) obj;
        jsonWriter.value((long) num.intValue());
    }
}
