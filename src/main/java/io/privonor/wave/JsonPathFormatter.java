package io.privonor.wave;

/** Ends an error message with the reader's current path. */
public final class JsonPathFormatter {
    private JsonPathFormatter() {
    }

    public static String appendPath(JsonReader reader, StringBuilder message) {
        return message.append(reader.getPath()).toString();
    }
}
