/*
 * Writes compact JSON as UTF-8 to an okio sink, tracking nesting in the scope stack and path
 * arrays it inherits from JsonWriter. Each value method first handles map-key mode
 * (promoteValueToName), then calls beforeValue, which flushes any held-back name and writes the
 * ',' or ':' separator while updating the top scope. It then writes the token and advances the
 * current path index. A name waits in deferredName until its value arrives, so a null value can
 * drop its name when serializeNulls is off. Sink IOExceptions surface as UncheckedIOException.
 */
package io.privonor.wave;

import java.io.IOException;
import java.io.UncheckedIOException;

import okio.BufferedSink;

import static io.privonor.wave.JsonReader.CLOSED;
import static io.privonor.wave.JsonReader.DANGLING_NAME;
import static io.privonor.wave.JsonReader.EMPTY_ARRAY;
import static io.privonor.wave.JsonReader.EMPTY_DOCUMENT;
import static io.privonor.wave.JsonReader.EMPTY_OBJECT;
import static io.privonor.wave.JsonReader.NONEMPTY_ARRAY;
import static io.privonor.wave.JsonReader.NONEMPTY_DOCUMENT;
import static io.privonor.wave.JsonReader.NONEMPTY_OBJECT;

/** Compact JSON written as UTF-8 to a sink. A name is held back until its value comes. */
public final class JsonUtf8Writer extends JsonWriter {
    /**
     * Indexed by an ASCII char; a null entry means that char is written unchanged.
     */
    private static final String[] REPLACEMENT_CHARS;

    static {
        REPLACEMENT_CHARS = new String[128];
        for (int i = 0; i <= 0x1f; i++) {
            REPLACEMENT_CHARS[i] = String.format("\\u%04x", i);
        }
        REPLACEMENT_CHARS['"'] = "\\\"";
        REPLACEMENT_CHARS['\\'] = "\\\\";
        REPLACEMENT_CHARS['\t'] = "\\t";
        REPLACEMENT_CHARS['\b'] = "\\b";
        REPLACEMENT_CHARS['\n'] = "\\n";
        REPLACEMENT_CHARS['\r'] = "\\r";
        REPLACEMENT_CHARS['\f'] = "\\f";
    }

    public final BufferedSink sink;
    /**
     * Set by name() and cleared once the name is written or dropped; while set, a second name() or
     * a close fails.
     */
    private String deferredName;

    public JsonUtf8Writer(BufferedSink sink) {
        this.sink = sink;
        // The first value moves this to NONEMPTY_DOCUMENT, which then rejects a second top-level
        // value unless lenient.
        pushScope(EMPTY_DOCUMENT);
    }

    @Override
    public JsonWriter beginArray() {
        if (promoteValueToName) {
            throw new IllegalStateException("Array cannot be used as a map key in JSON at path " + getPath());
        }
        beforeValue();
        return open(EMPTY_ARRAY, NONEMPTY_ARRAY, '[');
    }

    @Override
    public JsonWriter endArray() {
        return close(EMPTY_ARRAY, NONEMPTY_ARRAY, ']');
    }

    @Override
    public JsonWriter beginObject() {
        if (promoteValueToName) {
            throw new IllegalStateException("Object cannot be used as a map key in JSON at path " + getPath());
        }
        beforeValue();
        return open(EMPTY_OBJECT, NONEMPTY_OBJECT, '{');
    }

    @Override
    public JsonWriter endObject() {
        promoteValueToName = false;
        return close(EMPTY_OBJECT, NONEMPTY_OBJECT, '}');
    }

    /** Enters a new scope; {@link #beforeValue()} must have run. */
    public JsonWriter open(int empty, int nonempty, char openBracket) {
        pushScope(empty);
        // The new scope counts its own elements from zero.
        pathIndices[stackSize - 1] = 0;
        writeByte(openBracket);
        return this;
    }

    /** Leaves the current scope, which must be {@code empty} or {@code nonempty}. */
    public JsonWriter close(int empty, int nonempty, char closeBracket) {
        int context = peekScope();
        if (context != nonempty && context != empty) {
            throw new IllegalStateException("Nesting problem.");
        }
        if (deferredName != null) {
            throw new IllegalStateException("Dangling name: " + deferredName);
        }
        // Popping the scope and then bumping the parent's index counts the finished array or
        // object as one value of its parent.
        stackSize--;
        pathNames[stackSize] = null;
        pathIndices[stackSize - 1]++;
        writeByte(closeBracket);
        return this;
    }

    @Override
    public JsonWriter name(String name) {
        if (name == null) {
            throw new NullPointerException("name == null");
        }
        if (stackSize == 0) {
            throw new IllegalStateException("JsonWriter is closed.");
        }
        int context = peekScope();
        // Two name() calls in a row without a value between them also land here.
        if ((context != EMPTY_OBJECT && context != NONEMPTY_OBJECT) || deferredName != null) {
            throw new IllegalStateException("Nesting problem.");
        }
        deferredName = name;
        // The path shows the name at once, although the sink will not see it until a value comes.
        pathNames[stackSize - 1] = name;
        promoteValueToName = false;
        return this;
    }

    /** Writes a held-back name, with the comma before it when needed. */
    public void writeDeferredName() {
        if (deferredName != null) {
            int context = peekScope();
            // A comma goes only before the second and later members. DANGLING_NAME then makes
            // beforeValue write the ':'. For {"a":1,"b":2}, "a" is written in EMPTY_OBJECT with no
            // comma, and ':' moves the scope to NONEMPTY_OBJECT, so "b" gets a comma.
            if (context == NONEMPTY_OBJECT) {
                writeByte(',');
            } else if (context != EMPTY_OBJECT) {
                throw new IllegalStateException("Nesting problem.");
            }
            replaceTop(DANGLING_NAME);
            string(deferredName);
            deferredName = null;
        }
    }

    @Override
    public JsonWriter value(String value) {
        if (value == null) {
            return nullValue();
        }
        // In map-key mode a string becomes the member name, so name()'s object-scope check
        // applies.
        if (promoteValueToName) {
            promoteValueToName = false;
            return name(value);
        }
        beforeValue();
        string(value);
        pathIndices[stackSize - 1]++;
        return this;
    }

    @Override
    public JsonWriter nullValue() {
        if (promoteValueToName) {
            throw new IllegalStateException("null cannot be used as a map key in JSON at path " + getPath());
        }
        // With serializeNulls off, nothing reaches the sink and the scope is not changed, so no
        // stray comma appears later.
        if (deferredName != null) {
            if (serializeNulls) {
                writeDeferredName();
            } else {
                deferredName = null;
                return this; // The name and its null value are both dropped.
            }
        }
        beforeValue();
        writeUtf8("null");
        pathIndices[stackSize - 1]++;
        return this;
    }

    @Override
    public JsonWriter value(boolean value) {
        if (promoteValueToName) {
            throw new IllegalStateException("Boolean cannot be used as a map key in JSON at path " + getPath());
        }
        beforeValue();
        writeUtf8(value ? "true" : "false");
        pathIndices[stackSize - 1]++;
        return this;
    }

    @Override
    public JsonWriter value(Boolean value) {
        if (value == null) {
            return nullValue();
        }
        return value(value.booleanValue());
    }

    @Override
    public JsonWriter value(double value) {
        // When lenient, NaN and the infinities are written as Double.toString gives them: "NaN",
        // "Infinity", "-Infinity".
        if (!lenient && (Double.isNaN(value) || Double.isInfinite(value))) {
            throw new IllegalArgumentException("Numeric values must be finite, but was " + value);
        }
        if (promoteValueToName) {
            promoteValueToName = false;
            // A numeric map key becomes its decimal text as a name, e.g. 1.0 becomes the name
            // "1.0".
            return name(Double.toString(value));
        }
        beforeValue();
        writeUtf8(Double.toString(value));
        pathIndices[stackSize - 1]++;
        return this;
    }

    @Override
    public JsonWriter value(long value) {
        if (promoteValueToName) {
            promoteValueToName = false;
            return name(Long.toString(value));
        }
        beforeValue();
        writeUtf8(Long.toString(value));
        pathIndices[stackSize - 1]++;
        return this;
    }

    @Override
    public JsonWriter value(Number value) {
        if (value == null) {
            return nullValue();
        }
        String string = value.toString();
        // The check relies on toString, so a non-finite value of any Number subclass is caught
        // only if it prints in one of these three forms.
        if (!lenient && (string.equals("-Infinity") || string.equals("Infinity") || string.equals("NaN"))) {
            throw new IllegalArgumentException("Numeric values must be finite, but was " + value);
        }
        if (promoteValueToName) {
            promoteValueToName = false;
            return name(string);
        }
        beforeValue();
        writeUtf8(string);
        pathIndices[stackSize - 1]++;
        return this;
    }

    /** Writes what must come before a value: a held-back name and ':' in an object, ',' in an array. */
    public void beforeValue() {
        writeDeferredName();
        // The top scope before the switch decides the separator; writeDeferredName has already
        // turned a pending name's object scope into DANGLING_NAME.
        switch (peekScope()) {
            case NONEMPTY_DOCUMENT:
                // Only a lenient writer may write more than one top-level value.
                if (!lenient) {
                    throw new IllegalStateException("JSON must have only one top-level value.");
                }
                replaceTop(NONEMPTY_DOCUMENT);
                break;
            case EMPTY_DOCUMENT:
                replaceTop(NONEMPTY_DOCUMENT);
                break;
            case NONEMPTY_ARRAY:
                writeByte(',');
                break;
            case EMPTY_ARRAY:
                replaceTop(NONEMPTY_ARRAY);
                break;
            // The held-back name was just written, so the ':' follows it and the object now has a
            // member.
            case DANGLING_NAME:
                writeByte(':');
                replaceTop(NONEMPTY_OBJECT);
                break;
            case CLOSED:
                throw new IllegalStateException("JsonWriter is closed.");
            default:
                throw new IllegalStateException("Nesting problem.");
        }
    }

    /**
     * Unescaped runs are written as whole substrings rather than char by char. For a"b, the quote
     * at index 1 flushes "a", writes \" and sets last to 2, and the tail "b" is written after the
     * loop.
     */
    private void string(String value) {
        writeByte('"');
        int last = 0;
        int length = value.length();
        for (int i = 0; i < length; i++) {
            char c = value.charAt(i);
            String replacement;
            // Chars of 128 and above pass through and are UTF-8 encoded by writeUtf8; U+2028 and
            // U+2029 are the only ones escaped.
            if (c < 128) {
                replacement = REPLACEMENT_CHARS[c];
                if (replacement == null) {
                    continue;
                }
            } else if (c == '\u2028') {
                replacement = "\\u2028";
            } else if (c == '\u2029') {
                replacement = "\\u2029";
            } else {
                continue;
            }
            if (last < i) {
                writeUtf8(value.substring(last, i));
            }
            writeUtf8(replacement);
            last = i + 1;
        }
        if (last < length) {
            writeUtf8(value.substring(last, length));
        }
        writeByte('"');
    }

    // The sink is written through these helpers so callers need not handle IOException.
    private void writeByte(int b) {
        try {
            sink.writeByte(b);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void writeUtf8(String s) {
        try {
            sink.writeUtf8(s);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
