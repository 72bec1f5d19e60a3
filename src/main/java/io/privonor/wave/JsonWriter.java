package io.privonor.wave;

import java.util.Arrays;

/**
 * Writes a JSON document one token at a time, keeping the same scope stack and path as
 * {@link JsonReader}. Null values drop their name unless {@link #serializeNulls} is set.
 */
public abstract class JsonWriter {
    public int stackSize;
    public int[] scopes = new int[32];
    public String[] pathNames = new String[32];
    public int[] pathIndices = new int[32];

    public boolean lenient;
    public boolean serializeNulls;
    /** Set while a map key is written: the next value is written as a name. */
    public boolean promoteValueToName;

    final int peekScope() {
        if (stackSize == 0) {
            throw new IllegalStateException("JsonWriter is closed.");
        }
        return scopes[stackSize - 1];
    }

    final void pushScope(int newTop) {
        if (stackSize == scopes.length) {
            if (stackSize == 256) {
                throw new JsonDataError("Nesting too deep at " + getPath() + ": circular reference?");
            }
            scopes = Arrays.copyOf(scopes, scopes.length * 2);
            pathNames = Arrays.copyOf(pathNames, pathNames.length * 2);
            pathIndices = Arrays.copyOf(pathIndices, pathIndices.length * 2);
        }
        scopes[stackSize++] = newTop;
    }

    final void replaceTop(int topOfStack) {
        scopes[stackSize - 1] = topOfStack;
    }

    public abstract JsonWriter beginArray();

    public abstract JsonWriter endArray();

    public abstract JsonWriter beginObject();

    public abstract JsonWriter endObject();

    public abstract JsonWriter name(String name);

    public abstract JsonWriter value(String value);

    public abstract JsonWriter nullValue();

    public abstract JsonWriter value(boolean value);

    public abstract JsonWriter value(Boolean value);

    public abstract JsonWriter value(double value);

    public abstract JsonWriter value(long value);

    public abstract JsonWriter value(Number value);

    public final JsonWriter writeLong(long value) {
        return value(value);
    }

    /** The JSONPath of the current location. */
    public final String getPath() {
        return JsonReader.pathOf(stackSize, scopes, pathNames, pathIndices);
    }
}
