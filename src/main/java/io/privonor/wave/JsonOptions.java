package io.privonor.wave;

import java.util.Arrays;
import java.util.List;

/** The names an adapter expects, in order; {@link JsonReader#selectName} returns an index into them. */
public final class JsonOptions {
    public final String[] strings;

    private JsonOptions(String[] strings) {
        this.strings = strings;
    }

    public static JsonOptions of(String... strings) {
        return new JsonOptions(strings.clone());
    }

    public List<String> strings() {
        return Arrays.asList(strings);
    }

    public int indexOf(String name) {
        for (int i = 0; i < strings.length; i++) {
            if (strings[i].equals(name)) {
                return i;
            }
        }
        return -1;
    }
}
