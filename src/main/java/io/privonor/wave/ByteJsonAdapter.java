/*
 * Maps JSON numbers to Java bytes, accepting both signed and unsigned forms.
 */
package io.privonor.wave;

public final class ByteJsonAdapter extends JsonAdapter {
    @Override
    public final Object readJson(JsonReader jsonReader) {
        // The range is -128 to 255, so 200 is read and cast to byte -56.
        return Byte.valueOf((byte) JsonReaders.readIntInRange(jsonReader, "a byte", -128, 255));
    }

    @Override
    public final void writeJson(JsonWriter jsonWriter, Object obj) {
        // The mask writes bytes unsigned, so -56 is written as 200.
        jsonWriter.writeLong(((Byte) obj).byteValue() & 255);
    }

    public final String toString() {
        return "JsonAdapter(Byte)";
    }
}
