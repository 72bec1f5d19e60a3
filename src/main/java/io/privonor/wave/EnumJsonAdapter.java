/*
 * JSON adapter that reads an enum constant from a string holding its name and writes a constant
 * back as its name. The constructor lines up the name table with the constants array, so one index
 * serves both.
 */
package io.privonor.wave;

/** Reads and writes an enum constant by its name. */
public final class EnumJsonAdapter extends JsonAdapter {
    private final Class<?> enumType;
    private final Object[] constants;
    private final JsonOptions options;

    public EnumJsonAdapter(Class<?> enumType) {
        this.enumType = enumType;
        this.constants = enumType.getEnumConstants();
        String[] names = new String[constants.length];
        for (int i = 0; i < constants.length; i++) {
            names[i] = ((Enum<?>) constants[i]).name();
        }
        this.options = JsonOptions.of(names);
    }

    @Override
    public Object readJson(JsonReader reader) {
        String name = reader.nextString();
        int index = options.indexOf(name);
        // A name outside the table stops reading with an error that lists the allowed names and
        // gives the reader's path. With constants A and B, reading B gives index 1 and so
        // constants[1].
        if (index == -1) {
            throw new JsonDataError("Expected one of " + options.strings() + " but was " + name
                    + " at path " + reader.getPath());
        }
        return constants[index];
    }

    @Override
    public void writeJson(JsonWriter writer, Object value) {
        writer.value(((Enum<?>) value).name());
    }

    @Override
    public String toString() {
        return "JsonAdapter(" + enumType.getName() + ")";
    }
}
