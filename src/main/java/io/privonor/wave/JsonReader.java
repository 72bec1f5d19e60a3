package io.privonor.wave;

import java.util.Arrays;

/**
 * Reads a JSON document one token at a time. It keeps a stack of the arrays and objects it is in,
 * so {@link #getPath()} can tell where a value was found (e.g. {@code $.contexts.device.name}).
 */
public abstract class JsonReader {
    // Scopes on the stack (shared with JsonWriter).
    static final int EMPTY_ARRAY = 1;
    static final int NONEMPTY_ARRAY = 2;
    static final int EMPTY_OBJECT = 3;
    static final int DANGLING_NAME = 4;
    static final int NONEMPTY_OBJECT = 5;
    static final int EMPTY_DOCUMENT = 6;
    static final int NONEMPTY_DOCUMENT = 7;
    static final int CLOSED = 8;

    public int stackSize;
    public int[] scopes = new int[32];
    public String[] pathNames = new String[32];
    public int[] pathIndices = new int[32];

    /** Accepts single-quoted strings, NaN and infinities when true. */
    public boolean lenient;
    /** Makes {@link #skipName()} and {@link #skipValue()} fail instead of dropping data. */
    public boolean failOnUnknown;

    final void pushScope(int newTop) {
        if (stackSize == scopes.length) {
            if (stackSize == 256) {
                throw new JsonDataError("Nesting too deep at " + getPath());
            }
            scopes = Arrays.copyOf(scopes, scopes.length * 2);
            pathNames = Arrays.copyOf(pathNames, pathNames.length * 2);
            pathIndices = Arrays.copyOf(pathIndices, pathIndices.length * 2);
        }
        scopes[stackSize++] = newTop;
    }

    /** A syntax error at the current path. */
    final JsonDataError syntaxError(String message) {
        return new JsonDataError(message + " at path " + getPath());
    }

    public abstract void beginArray();

    public abstract void endArray();

    public abstract void beginObject();

    public abstract void endObject();

    public abstract boolean hasNext();

    public abstract JsonToken peek();

    public abstract String nextName();

    /** The index of the next name in {@code options}, consuming it; -1 leaves an unknown name for {@link #skipName()}. */
    public abstract int selectName(JsonOptions options);

    public abstract void skipName();

    /** Makes the next name readable as a string value (map keys). */
    public abstract void promoteNameToValue();

    public abstract String nextString();

    public abstract boolean nextBoolean();

    public abstract Object nextNull();

    public abstract double nextDouble();

    public abstract long nextLong();

    public abstract int nextInt();

    public abstract void skipValue();

    /** The JSONPath of the current location, e.g. {@code $.exception.values[0].module}. */
    public final String getPath() {
        return pathOf(stackSize, scopes, pathNames, pathIndices);
    }

    static String pathOf(int stackSize, int[] stack, String[] pathNames, int[] pathIndices) {
        StringBuilder result = new StringBuilder().append('$');
        for (int i = 0; i < stackSize; i++) {
            switch (stack[i]) {
                case EMPTY_ARRAY:
                case NONEMPTY_ARRAY:
                    result.append('[').append(pathIndices[i]).append(']');
                    break;
                case EMPTY_OBJECT:
                case DANGLING_NAME:
                case NONEMPTY_OBJECT:
                    result.append('.');
                    if (pathNames[i] != null) {
                        result.append(pathNames[i]);
                    }
                    break;
                default:
                    break;
            }
        }
        return result.toString();
    }
}
