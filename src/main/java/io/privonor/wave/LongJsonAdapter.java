/*
 * Reads a JSON value as a Long by working directly on the peek state of JsonUtf8Reader. It accepts
 * a native long token, a raw number, a double- or single-quoted string, and a string that is
 * already buffered. Anything else raises JsonDataError with the reader path. After every
 * successful read, the peek state is cleared and the index of the current path level is advanced.
 */
package io.privonor.wave;

import java.math.BigDecimal;

public final class LongJsonAdapter extends JsonAdapter {

    @Override
    public final Object readJson(JsonReader input) {
        try {
            JsonUtf8Reader reader = (JsonUtf8Reader) input;
            int peeked = reader.peeked;
            // A peeked value of 0 means nothing has been peeked yet, so doPeek classifies the next
            // token.
            if (peeked == 0) {
                peeked = reader.doPeek();
            }
            long jLongValue;
            if (peeked == 16) {
                reader.peeked = 0;
                // Advancing the index of the current path level keeps later error paths pointing
                // at the next element.
                reader.pathIndices[reader.stackSize - 1]++;
                return reader.peekedLong;
            }
            if (peeked == 17) {
                // A raw number is read as text and then handled by the BigDecimal path below.
                reader.peekedString = reader.source.readUtf8(reader.peekedNumberLength);
            } else if (peeked == 9 || peeked == 8) {
                String quoted;
                if (peeked == 9) {
                    quoted = reader.nextQuotedValue(JsonUtf8Reader.DOUBLE_QUOTE_OR_SLASH);
                } else {
                    quoted = reader.nextQuotedValue(JsonUtf8Reader.SINGLE_QUOTE_OR_SLASH);
                }
                reader.peekedString = quoted;
                try {
                    // Fast path for quoted plain integers. On failure, peekedString keeps the text
                    // and control falls through to the decimal path.
                    jLongValue = Long.parseLong(quoted);
                    reader.peeked = 0;
                    reader.pathIndices[reader.stackSize - 1]++;
                    return jLongValue;
                } catch (NumberFormatException unused) {
                    // not a plain long; retried below as a decimal
                }
            } else if (peeked != 11) {
                throw new JsonDataError(JsonPathFormatter.appendPath(reader,
                        new StringBuilder("Expected a long but was ").append(reader.peek()).append(" at path ")));
            }
            // Setting 11 marks peekedString as the buffered value. If parsing throws, the token
            // stays unconsumed as a string.
            reader.peeked = 11;
            try {
                // longValueExact accepts exact integral decimals and rejects the rest. For
                // example, "1.0" gives 1 and "1e3" gives 1000, while "1.5" or a value beyond the
                // long range throws ArithmeticException.
                jLongValue = new BigDecimal(reader.peekedString).longValueExact();
            } catch (NumberFormatException unused) {
                throw new JsonDataError(JsonPathFormatter.appendPath(reader,
                        new StringBuilder("Expected a long but was ").append(reader.peekedString).append(" at path ")));
            } catch (ArithmeticException unused2) {
                throw new JsonDataError(JsonPathFormatter.appendPath(reader,
                        new StringBuilder("Expected a long but was ").append(reader.peekedString).append(" at path ")));
            }
            reader.peekedString = null;
            reader.peeked = 0;
            reader.pathIndices[reader.stackSize - 1]++;
            return jLongValue;
        } catch (Throwable thrown) {
            // Rethrows the original throwable unchanged, so reader exceptions propagate without
            // being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void writeJson(JsonWriter writer, Object value) {
        // Unboxing fails with NullPointerException on a null value.
        writer.value(((Long) value).longValue());
    }

    @Override
    public final String toString() {
        return "JsonAdapter(Long)";
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
