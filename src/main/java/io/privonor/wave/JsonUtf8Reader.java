/*
 * Parses JSON from an okio BufferedSource as a pull reader that scans only as far as the caller
 * asks. doPeek looks at the scope on top of the inherited stack, consumes the punctuation that
 * must come first and records the next token's kind. The next* methods then take that token's
 * value and update the path. Bytes are looked at through the source's buffer before being
 * consumed, so keyword and number detection can give up without losing input. Calls must follow
 * the document's shape: beginObject before names, a name before each object value, and endArray or
 * endObject to close.
 */
package io.privonor.wave;

import java.io.EOFException;
import java.io.IOException;
import java.io.UncheckedIOException;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

/**
 * Streaming JSON reader over UTF-8 bytes. Each token is looked at once ({@link #doPeek()}) and
 * kept in {@link #peeked} until a next* method consumes it; numbers that fit a long are kept
 * parsed in {@link #peekedLong}, other numbers as {@link #peekedNumberLength} bytes of the source.
 */
public final class JsonUtf8Reader extends JsonReader {
    /**
     * Stop bytes for a single-quoted run: the closing quote, or a backslash that starts an escape;
     * nextQuotedValue and skipQuotedValue search for the first of them.
     */
    public static final ByteString SINGLE_QUOTE_OR_SLASH = ByteString.encodeUtf8("'\\");
    /**
     * The same pair for double-quoted strings and names.
     */
    public static final ByteString DOUBLE_QUOTE_OR_SLASH = ByteString.encodeUtf8("\"\\");
    /**
     * Bytes that may follow an unquoted literal; a keyword or number followed by any other byte,
     * as in nullx or 12a, is not taken as that token.
     */
    private static final ByteString LITERAL_END = ByteString.encodeUtf8("{}[]:, \n\t\r\f/\\;#=");

    /**
     * Codes doPeek stores in peeked; PEEKED_NONE means no token is pending, so the next call must
     * scan.
     */
    static final int PEEKED_NONE = 0;
    static final int PEEKED_BEGIN_OBJECT = 1;
    static final int PEEKED_END_OBJECT = 2;
    static final int PEEKED_BEGIN_ARRAY = 3;
    static final int PEEKED_END_ARRAY = 4;
    static final int PEEKED_TRUE = 5;
    static final int PEEKED_FALSE = 6;
    static final int PEEKED_NULL = 7;
    static final int PEEKED_SINGLE_QUOTED = 8;
    static final int PEEKED_DOUBLE_QUOTED = 9;
    static final int PEEKED_BUFFERED = 11;
    static final int PEEKED_SINGLE_QUOTED_NAME = 12;
    static final int PEEKED_DOUBLE_QUOTED_NAME = 13;
    static final int PEEKED_BUFFERED_NAME = 15;
    static final int PEEKED_LONG = 16;
    static final int PEEKED_NUMBER = 17;
    static final int PEEKED_EOF = 18;

    /**
     * States of peekNumber's scanner: the kind of the last byte accepted, which decides what may
     * come next.
     */
    private static final int NUMBER_CHAR_NONE = 0;
    private static final int NUMBER_CHAR_SIGN = 1;
    private static final int NUMBER_CHAR_DIGIT = 2;
    private static final int NUMBER_CHAR_DECIMAL = 3;
    private static final int NUMBER_CHAR_FRACTION_DIGIT = 4;
    private static final int NUMBER_CHAR_EXP_E = 5;
    private static final int NUMBER_CHAR_EXP_SIGN = 6;
    private static final int NUMBER_CHAR_EXP_DIGIT = 7;

    /**
     * Overflow bound: the value is built as a negative number, and one more digit fits while it
     * stays above this, or equals it and the new digit does not wrap past Long.MIN_VALUE.
     */
    private static final long MIN_INCOMPLETE_INTEGER = Long.MIN_VALUE / 10;

    /**
     * buffer is the source's own buffer: request fills it, and getByte reads ahead in it without
     * consuming.
     */
    public final BufferedSource source;
    public final Buffer buffer;

    /**
     * The token doPeek found and no next* method has consumed yet; consumers reset it to
     * PEEKED_NONE.
     */
    public int peeked = PEEKED_NONE;
    /**
     * Value of a PEEKED_LONG token, whose bytes are already consumed.
     */
    public long peekedLong;
    /**
     * Byte count of a PEEKED_NUMBER token, whose bytes stay in the buffer until readUtf8 or skip
     * takes them.
     */
    public int peekedNumberLength;
    /**
     * Text of a PEEKED_BUFFERED or PEEKED_BUFFERED_NAME token, already read from the source.
     */
    public String peekedString;

    public JsonUtf8Reader(BufferedSource source) {
        this.source = source;
        this.buffer = source.getBuffer();
        // The document scope sits at index 0, so stackSize - 1 is a valid index even after every
        // container is closed.
        pushScope(EMPTY_DOCUMENT);
    }

    @Override
    public void beginArray() {
        // Each consumer takes the pending token if there is one; calling doPeek again would scan
        // past it.
        int p = peeked == PEEKED_NONE ? doPeek() : peeked;
        if (p != PEEKED_BEGIN_ARRAY) {
            throw new JsonDataError("Expected BEGIN_ARRAY but was " + peek() + " at path " + getPath());
        }
        pushScope(EMPTY_ARRAY);
        // A new array counts its elements from 0 for the path.
        pathIndices[stackSize - 1] = 0;
        peeked = PEEKED_NONE;
    }

    @Override
    public void endArray() {
        int p = peeked == PEEKED_NONE ? doPeek() : peeked;
        if (p != PEEKED_END_ARRAY) {
            throw new JsonDataError("Expected END_ARRAY but was " + peek() + " at path " + getPath());
        }
        stackSize--;
        // Pops the array, then counts it as one value of the enclosing scope.
        pathIndices[stackSize - 1]++;
        peeked = PEEKED_NONE;
    }

    @Override
    public void beginObject() {
        int p = peeked == PEEKED_NONE ? doPeek() : peeked;
        if (p != PEEKED_BEGIN_OBJECT) {
            throw new JsonDataError("Expected BEGIN_OBJECT but was " + peek() + " at path " + getPath());
        }
        pushScope(EMPTY_OBJECT);
        peeked = PEEKED_NONE;
    }

    @Override
    public void endObject() {
        int p = peeked == PEEKED_NONE ? doPeek() : peeked;
        if (p != PEEKED_END_OBJECT) {
            throw new JsonDataError("Expected END_OBJECT but was " + peek() + " at path " + getPath());
        }
        stackSize--;
        // Clears the popped object's last name so a later scope at this depth does not show it in
        // its path.
        pathNames[stackSize] = null;
        pathIndices[stackSize - 1]++;
        peeked = PEEKED_NONE;
    }

    @Override
    public boolean hasNext() {
        int p = peeked == PEEKED_NONE ? doPeek() : peeked;
        // False at a closing bracket or end of input, so a loop over hasNext stops before the
        // closing token, which endArray or endObject then consumes.
        return p != PEEKED_END_OBJECT && p != PEEKED_END_ARRAY && p != PEEKED_EOF;
    }

    @Override
    public JsonToken peek() {
        int p = peeked == PEEKED_NONE ? doPeek() : peeked;
        switch (p) {
            case PEEKED_BEGIN_OBJECT:
                return JsonToken.BEGIN_OBJECT;
            case PEEKED_END_OBJECT:
                return JsonToken.END_OBJECT;
            case PEEKED_BEGIN_ARRAY:
                return JsonToken.BEGIN_ARRAY;
            case PEEKED_END_ARRAY:
                return JsonToken.END_ARRAY;
            case PEEKED_SINGLE_QUOTED_NAME:
            case PEEKED_DOUBLE_QUOTED_NAME:
            case PEEKED_BUFFERED_NAME:
                return JsonToken.NAME;
            case PEEKED_TRUE:
            case PEEKED_FALSE:
                return JsonToken.BOOLEAN;
            case PEEKED_NULL:
                return JsonToken.NULL;
            case PEEKED_SINGLE_QUOTED:
            case PEEKED_DOUBLE_QUOTED:
            case PEEKED_BUFFERED:
                return JsonToken.STRING;
            case PEEKED_LONG:
            case PEEKED_NUMBER:
                return JsonToken.NUMBER;
            case PEEKED_EOF:
                return JsonToken.END_DOCUMENT;
            default:
                // Any other code in peeked is not one doPeek produces.
                throw new AssertionError();
        }
    }

    /** Reads ahead to the next token and stores its kind in {@link #peeked}. */
    public int doPeek() {
        // The top scope decides what must precede the next token; doPeek updates it in place as it
        // consumes that punctuation.
        int peekStack = scopes[stackSize - 1];
        if (peekStack == EMPTY_ARRAY) {
            // The first element needs no comma; marking the array non-empty makes the next call
            // expect ',' or ']'.
            scopes[stackSize - 1] = NONEMPTY_ARRAY;
        } else if (peekStack == NONEMPTY_ARRAY) {
            int c = nextNonWhitespace(true);
            // Consumes the separator byte that nextNonWhitespace left at the buffer's head.
            readByte();
            switch (c) {
                case ']':
                    return peeked = PEEKED_END_ARRAY;
                case ',':
                    break;
                default:
                    throw syntaxError("Unterminated array");
            }
        } else if (peekStack == EMPTY_OBJECT || peekStack == NONEMPTY_OBJECT) {
            // A name comes next; the scope stays DANGLING_NAME until the value after its ':' is
            // peeked.
            scopes[stackSize - 1] = DANGLING_NAME;
            if (peekStack == NONEMPTY_OBJECT) {
                int c = nextNonWhitespace(true);
                readByte();
                switch (c) {
                    case '}':
                        return peeked = PEEKED_END_OBJECT;
                    case ',':
                        break;
                    default:
                        throw syntaxError("Unterminated object");
                }
            }
            int c = nextNonWhitespace(true);
            switch (c) {
                case '"':
                    readByte();
                    return peeked = PEEKED_DOUBLE_QUOTED_NAME;
                case '\'':
                    readByte();
                    // Single-quoted names are accepted only when lenient.
                    checkLenient();
                    return peeked = PEEKED_SINGLE_QUOTED_NAME;
                case '}':
                    // A '}' right after '{' closes an empty object; after a comma, as in {"a":1,},
                    // it is a trailing comma and rejected.
                    if (peekStack != NONEMPTY_OBJECT) {
                        readByte();
                        return peeked = PEEKED_END_OBJECT;
                    }
                    throw syntaxError("Expected name");
                default:
                    throw syntaxError("Expected name");
            }
        } else if (peekStack == DANGLING_NAME) {
            // A value follows a name: the ':' is required, and the object now counts as non-empty
            // so the next call expects ',' or '}'.
            scopes[stackSize - 1] = NONEMPTY_OBJECT;
            int c = nextNonWhitespace(true);
            readByte();
            if (c != ':') {
                throw syntaxError("Expected ':'");
            }
        } else if (peekStack == EMPTY_DOCUMENT) {
            // The first top-level value needs no separator.
            scopes[stackSize - 1] = NONEMPTY_DOCUMENT;
        } else if (peekStack == NONEMPTY_DOCUMENT) {
            // After the first top-level value, end of input ends the document; a further value is
            // read only when lenient.
            int c = nextNonWhitespace(false);
            if (c == -1) {
                return peeked = PEEKED_EOF;
            }
            checkLenient();
        } else if (peekStack == CLOSED) {
            throw new IllegalStateException("JsonReader is closed");
        }

        // Any separator is consumed by now and a value must start; the first byte picks strings
        // and containers, anything else is tried as a keyword and then as a number.
        int c = nextNonWhitespace(true);
        switch (c) {
            case ']':
                // A ']' in value position is valid only in an empty array, as in []; after a
                // comma, as in [1,], it is an error.
                if (peekStack == EMPTY_ARRAY) {
                    readByte();
                    return peeked = PEEKED_END_ARRAY;
                }
                throw syntaxError("Unexpected value");
            case '\'':
                checkLenient();
                readByte();
                return peeked = PEEKED_SINGLE_QUOTED;
            case '"':
                readByte();
                return peeked = PEEKED_DOUBLE_QUOTED;
            case '[':
                readByte();
                return peeked = PEEKED_BEGIN_ARRAY;
            case '{':
                readByte();
                return peeked = PEEKED_BEGIN_OBJECT;
            default:
                break;
        }
        // Keyword and number detection consume nothing on failure, so the second test sees the
        // same bytes.
        int result = peekKeyword();
        if (result != PEEKED_NONE) {
            return result;
        }
        result = peekNumber();
        if (result != PEEKED_NONE) {
            return result;
        }
        throw syntaxError("Expected value");
    }

    private int peekKeyword() {
        // The first byte was left at the buffer's head by nextNonWhitespace. Each letter may be
        // either case on its own, so TRUE and nULL also match.
        byte c = buffer.getByte(0);
        String keyword;
        int value;
        if (c == 't' || c == 'T') {
            keyword = "true";
            value = PEEKED_TRUE;
        } else if (c == 'f' || c == 'F') {
            keyword = "false";
            value = PEEKED_FALSE;
        } else if (c == 'n' || c == 'N') {
            keyword = "null";
            value = PEEKED_NULL;
        } else {
            return PEEKED_NONE;
        }
        int length = keyword.length();
        for (int i = 1; i < length; i++) {
            // Too few bytes left for the whole word: not a keyword.
            if (!request(i + 1)) {
                return PEEKED_NONE;
            }
            c = buffer.getByte(i);
            if (c != keyword.charAt(i) && c != Character.toUpperCase(keyword.charAt(i))) {
                return PEEKED_NONE;
            }
        }
        // The word must be followed by a literal end or end of input; for nullx the byte x rejects
        // it, peekNumber then fails too, and doPeek reports Expected value.
        if (request(length + 1) && !isLiteralEnd(buffer.getByte(length))) {
            return PEEKED_NONE;
        }
        // Only a full match is consumed.
        skip(length);
        return peeked = value;
    }

    private int peekNumber() {
        // The digits are accumulated as a negative number so Long.MIN_VALUE, whose positive form
        // does not fit, can be parsed; 42 builds -4 then -42, and the sign is applied at the end.
        long value = 0;
        boolean negative = false;
        boolean fitsInLong = true;
        int last = NUMBER_CHAR_NONE;

        int i = 0;
        charactersOfNumber:
        for (; true; i++) {
            // End of input also ends a number, so a top-level 7 is read.
            if (!request(i + 1)) {
                break;
            }
            // Bytes are only looked at here; nothing is consumed unless the number is stored as a
            // long.
            byte c = buffer.getByte(i);
            switch (c) {
                case '-':
                    if (last == NUMBER_CHAR_NONE) {
                        negative = true;
                        last = NUMBER_CHAR_SIGN;
                        continue;
                    } else if (last == NUMBER_CHAR_EXP_E) {
                        last = NUMBER_CHAR_EXP_SIGN;
                        continue;
                    }
                    // A '-' anywhere else, as in 1-2, means this is no number.
                    return PEEKED_NONE;
                case '+':
                    if (last == NUMBER_CHAR_EXP_E) {
                        last = NUMBER_CHAR_EXP_SIGN;
                        continue;
                    }
                    return PEEKED_NONE;
                case 'e':
                case 'E':
                    if (last == NUMBER_CHAR_DIGIT || last == NUMBER_CHAR_FRACTION_DIGIT) {
                        last = NUMBER_CHAR_EXP_E;
                        continue;
                    }
                    return PEEKED_NONE;
                case '.':
                    if (last == NUMBER_CHAR_DIGIT) {
                        last = NUMBER_CHAR_DECIMAL;
                        continue;
                    }
                    return PEEKED_NONE;
                default:
                    // Non-ASCII bytes are negative as Java bytes, so they land here too.
                    if (c < '0' || c > '9') {
                        if (!isLiteralEnd(c)) {
                            return PEEKED_NONE;
                        }
                        // A literal-end byte ends the number; any other byte means no number.
                        break charactersOfNumber;
                    }
                    if (last == NUMBER_CHAR_SIGN || last == NUMBER_CHAR_NONE) {
                        // The first digit, after no sign or after '-'.
                        value = -(c - '0');
                        last = NUMBER_CHAR_DIGIT;
                    } else if (last == NUMBER_CHAR_DIGIT) {
                        // A value of 0 here means the number began with 0 and has more digits, as
                        // in 012.
                        if (value == 0) {
                            return PEEKED_NONE; // Leading '0' prefix is not allowed.
                        }
                        long newValue = value * 10 - (c - '0');
                        // Once false this stays false; the remaining digits are still scanned, so
                        // the number is kept as text.
                        fitsInLong &= value > MIN_INCOMPLETE_INTEGER
                                || (value == MIN_INCOMPLETE_INTEGER && newValue < value);
                        value = newValue;
                    } else if (last == NUMBER_CHAR_DECIMAL) {
                        // Fraction and exponent digits only advance the state; their value is
                        // parsed later from the text by Double.parseDouble.
                        last = NUMBER_CHAR_FRACTION_DIGIT;
                    } else if (last == NUMBER_CHAR_EXP_E || last == NUMBER_CHAR_EXP_SIGN) {
                        last = NUMBER_CHAR_EXP_DIGIT;
                    }
            }
        }

        // Numbers are kept as longs when they fit and are not -0.
        if (last == NUMBER_CHAR_DIGIT && fitsInLong && (value != Long.MIN_VALUE || negative)
                && (value != 0 || !negative)) {
            // Example: 9223372036854775808 builds Long.MIN_VALUE without a '-', fails the test and
            // stays a PEEKED_NUMBER; -0 also stays text so nextDouble can return -0.0.
            peekedLong = negative ? value : -value;
            // Only a long's bytes are consumed now; other numbers stay in the buffer.
            skip(i);
            return peeked = PEEKED_LONG;
        } else if (last == NUMBER_CHAR_DIGIT || last == NUMBER_CHAR_FRACTION_DIGIT
                || last == NUMBER_CHAR_EXP_DIGIT) {
            // peekedNumberLength is the count of bytes scanned, e.g. 3 for 1.5 followed by a
            // comma.
            peekedNumberLength = i;
            return peeked = PEEKED_NUMBER;
        } else {
            // Incomplete numbers such as - or 1. are not numbers.
            return PEEKED_NONE;
        }
    }

    private boolean isLiteralEnd(byte c) {
        // Wraps the byte in a one-byte array to search the constant for it.
        return LITERAL_END.indexOf(new byte[] {c}) != -1;
    }

    @Override
    public String nextName() {
        int p = peeked == PEEKED_NONE ? doPeek() : peeked;
        String result;
        if (p == PEEKED_DOUBLE_QUOTED_NAME) {
            // The opening quote was already consumed by doPeek.
            result = nextQuotedValue(DOUBLE_QUOTE_OR_SLASH);
        } else if (p == PEEKED_SINGLE_QUOTED_NAME) {
            result = nextQuotedValue(SINGLE_QUOTE_OR_SLASH);
        } else if (p == PEEKED_BUFFERED_NAME) {
            result = peekedString;
            peekedString = null;
        } else {
            throw new JsonDataError("Expected a name but was " + peek() + " at path " + getPath());
        }
        peeked = PEEKED_NONE;
        // The name becomes the last path segment until the next name or skip.
        pathNames[stackSize - 1] = result;
        return result;
    }

    @Override
    public int selectName(JsonOptions options) {
        int p = peeked == PEEKED_NONE ? doPeek() : peeked;
        // A token that is not a name, such as the object's closing '}', returns -1 without
        // consuming anything.
        if (p < PEEKED_SINGLE_QUOTED_NAME || p > PEEKED_BUFFERED_NAME) {
            return -1;
        }
        String name = nextName();
        // A known name stays consumed and its position in options is returned, e.g. 1 for the
        // second entry.
        int index = options.indexOf(name);
        if (index == -1) {
            // Kept for skipName(), which drops it.
            peeked = PEEKED_BUFFERED_NAME;
            peekedString = name;
        }
        return index;
    }

    @Override
    public void skipName() {
        // In strict mode the name is still consumed before throwing, so the error's path ends with
        // it.
        if (failOnUnknown) {
            JsonToken token = peek();
            nextName();
            throw new JsonDataError("Cannot skip unexpected " + token + " at " + getPath());
        }
        nextName();
        // Skipped entries show the literal name null in the path.
        pathNames[stackSize - 1] = "null";
    }

    @Override
    public void promoteNameToValue() {
        // At the closing '}' nothing is promoted, and the next read sees the end.
        if (hasNext()) {
            peekedString = nextName();
            // The key is now read like a string value, so nextInt can turn a map key "7" into 7.
            peeked = PEEKED_BUFFERED;
        }
    }

    @Override
    public String nextString() {
        int p = peeked == PEEKED_NONE ? doPeek() : peeked;
        String result;
        if (p == PEEKED_DOUBLE_QUOTED) {
            result = nextQuotedValue(DOUBLE_QUOTE_OR_SLASH);
        } else if (p == PEEKED_SINGLE_QUOTED) {
            result = nextQuotedValue(SINGLE_QUOTE_OR_SLASH);
        } else if (p == PEEKED_BUFFERED) {
            result = peekedString;
            peekedString = null;
        } else if (p == PEEKED_LONG) {
            // Numbers are also accepted as strings: a long is formatted back, and other numbers
            // are returned as their source text, so 1.50 stays 1.50.
            result = Long.toString(peekedLong);
        } else if (p == PEEKED_NUMBER) {
            result = readUtf8(peekedNumberLength);
        } else {
            throw new JsonDataError("Expected a string but was " + peek() + " at path " + getPath());
        }
        peeked = PEEKED_NONE;
        // Each value read advances the enclosing array's index; getPath ignores the index in
        // objects.
        pathIndices[stackSize - 1]++;
        return result;
    }

    @Override
    public boolean nextBoolean() {
        int p = peeked == PEEKED_NONE ? doPeek() : peeked;
        boolean result;
        if (p == PEEKED_TRUE) {
            result = true;
        } else if (p == PEEKED_FALSE) {
            result = false;
        } else {
            throw new JsonDataError("Expected a boolean but was " + peek() + " at path " + getPath());
        }
        peeked = PEEKED_NONE;
        pathIndices[stackSize - 1]++;
        return result;
    }

    @Override
    public Object nextNull() {
        int p = peeked == PEEKED_NONE ? doPeek() : peeked;
        if (p != PEEKED_NULL) {
            throw new JsonDataError("Expected null but was " + peek() + " at path " + getPath());
        }
        peeked = PEEKED_NONE;
        pathIndices[stackSize - 1]++;
        return null;
    }

    @Override
    public double nextDouble() {
        int p = peeked == PEEKED_NONE ? doPeek() : peeked;
        // A long needs no text: it is converted directly.
        if (p == PEEKED_LONG) {
            peeked = PEEKED_NONE;
            pathIndices[stackSize - 1]++;
            return (double) peekedLong;
        }
        // Other numbers and quoted strings become text in peekedString first, and peeked is set to
        // PEEKED_BUFFERED before parsing, so a failed parse leaves the value pending with its text
        // kept.
        if (p == PEEKED_NUMBER) {
            peekedString = readUtf8(peekedNumberLength);
        } else if (p == PEEKED_DOUBLE_QUOTED) {
            peekedString = nextQuotedValue(DOUBLE_QUOTE_OR_SLASH);
        } else if (p == PEEKED_SINGLE_QUOTED) {
            peekedString = nextQuotedValue(SINGLE_QUOTE_OR_SLASH);
        } else if (p != PEEKED_BUFFERED) {
            throw new JsonDataError("Expected a double but was " + peek() + " at path " + getPath());
        }
        peeked = PEEKED_BUFFERED;
        double result;
        try {
            result = Double.parseDouble(peekedString);
        } catch (NumberFormatException e) {
            throw new JsonDataError("Expected a double but was " + peekedString + " at path " + getPath());
        }
        // Strict mode rejects NaN and infinities whatever their form, including the quoted string
        // NaN, which parseDouble accepts.
        if (!lenient && (Double.isNaN(result) || Double.isInfinite(result))) {
            throw new JsonDataError("JSON forbids NaN and infinities: " + result + " at path " + getPath());
        }
        peekedString = null;
        peeked = PEEKED_NONE;
        pathIndices[stackSize - 1]++;
        return result;
    }

    @Override
    public long nextLong() {
        // The parsing is done by JsonReaders.longAdapter, given this reader; its result is
        // unboxed.
        return (Long) JsonReaders.longAdapter.readJson(this);
    }

    @Override
    public int nextInt() {
        int p = peeked == PEEKED_NONE ? doPeek() : peeked;
        int result;
        if (p == PEEKED_LONG) {
            // Narrowing check: 3000000000 fits a long but casts to a different int, so it is
            // rejected.
            result = (int) peekedLong;
            if (peekedLong != result) {
                throw new JsonDataError("Expected an int but was " + peekedLong + " at path " + getPath());
            }
            peeked = PEEKED_NONE;
            pathIndices[stackSize - 1]++;
            return result;
        }
        if (p == PEEKED_NUMBER) {
            peekedString = readUtf8(peekedNumberLength);
        } else if (p == PEEKED_DOUBLE_QUOTED || p == PEEKED_SINGLE_QUOTED) {
            // Quoted numbers are first tried as plain integers, such as "42"; a string such as
            // "1.0" fails parseInt and is retried below as a double.
            peekedString = p == PEEKED_DOUBLE_QUOTED
                    ? nextQuotedValue(DOUBLE_QUOTE_OR_SLASH) : nextQuotedValue(SINGLE_QUOTE_OR_SLASH);
            try {
                result = Integer.parseInt(peekedString);
                peeked = PEEKED_NONE;
                pathIndices[stackSize - 1]++;
                return result;
            } catch (NumberFormatException ignored) {
                // Retried below as a double.
            }
        } else if (p != PEEKED_BUFFERED) {
            throw new JsonDataError("Expected an int but was " + peek() + " at path " + getPath());
        }
        // As in nextDouble, the text stays buffered if the parse or range check throws.
        peeked = PEEKED_BUFFERED;
        double asDouble;
        try {
            asDouble = Double.parseDouble(peekedString);
        } catch (NumberFormatException e) {
            throw new JsonDataError("Expected an int but was " + peekedString + " at path " + getPath());
        }
        // The double must be a whole number in int range: 2e3 gives 2000, while 1.5 casts to 1 and
        // is rejected.
        result = (int) asDouble;
        if (result != asDouble) {
            throw new JsonDataError("Expected an int but was " + peekedString + " at path " + getPath());
        }
        peekedString = null;
        peeked = PEEKED_NONE;
        pathIndices[stackSize - 1]++;
        return result;
    }

    @Override
    public void skipValue() {
        // Strict mode refuses to drop data; nothing is consumed first.
        if (failOnUnknown) {
            throw new JsonDataError("Cannot skip unexpected " + peek() + " at " + getPath());
        }
        // count is the depth of containers opened while skipping; the loop ends when it returns to
        // 0, after a single pass for a scalar.
        int count = 0;
        do {
            int p = peeked == PEEKED_NONE ? doPeek() : peeked;
            if (p == PEEKED_BEGIN_ARRAY) {
                // Containers are pushed so doPeek checks the separators inside them as in a normal
                // read, and names inside are skipped by the same loop.
                pushScope(EMPTY_ARRAY);
                count++;
            } else if (p == PEEKED_BEGIN_OBJECT) {
                pushScope(EMPTY_OBJECT);
                count++;
            } else if (p == PEEKED_END_ARRAY || p == PEEKED_END_OBJECT) {
                count--;
                // Skipping when the next token closes the current container is an error.
                if (count < 0) {
                    throw new JsonDataError("Expected a value but was " + peek() + " at path " + getPath());
                }
                // Pops a scope pushed earlier in this loop.
                stackSize--;
            } else if (p == PEEKED_DOUBLE_QUOTED_NAME || p == PEEKED_DOUBLE_QUOTED) {
                skipQuotedValue(DOUBLE_QUOTE_OR_SLASH);
            } else if (p == PEEKED_SINGLE_QUOTED_NAME || p == PEEKED_SINGLE_QUOTED) {
                skipQuotedValue(SINGLE_QUOTE_OR_SLASH);
            } else if (p == PEEKED_NUMBER) {
                // Only a PEEKED_NUMBER still has bytes to drop; keywords, longs and buffered text
                // were consumed when peeked.
                skip(peekedNumberLength);
            } else if (p == PEEKED_EOF) {
                throw new JsonDataError("Expected a value but was " + peek() + " at path " + getPath());
            }
            peeked = PEEKED_NONE;
        } while (count != 0);
        // The skipped value counts as one element, and its path entry reads null.
        pathIndices[stackSize - 1]++;
        pathNames[stackSize - 1] = "null";
    }

    /** Reads a quoted string up to its closing quote (already past the opening one), unescaping it. */
    public String nextQuotedValue(ByteString runTerminator) {
        StringBuilder builder = null;
        while (true) {
            // Finds the next quote or backslash, reading more of the source as needed; -1 means
            // the input ended first.
            long index = indexOfElement(runTerminator);
            if (index == -1L) {
                throw syntaxError("Unterminated string");
            }
            if (buffer.getByte(index) == '\\') {
                // The builder is created only when an escape occurs; a string without escapes is
                // read in one piece below.
                if (builder == null) {
                    builder = new StringBuilder();
                }
                // Appends the run before the backslash, then the decoded escape, and searches
                // again.
                builder.append(readUtf8(index));
                readByte(); // '\'
                builder.append(readEscapeCharacter());
                continue;
            }
            if (builder == null) {
                String result = readUtf8(index);
                readByte(); // the quote
                return result;
            }
            builder.append(readUtf8(index));
            readByte();
            return builder.toString();
        }
    }

    private void skipQuotedValue(ByteString runTerminator) {
        while (true) {
            long index = indexOfElement(runTerminator);
            if (index == -1L) {
                throw syntaxError("Unterminated string");
            }
            if (buffer.getByte(index) == '\\') {
                // Drops the run and the backslash, then decodes the escape only to consume it.
                skip(index + 1);
                readEscapeCharacter();
            } else {
                skip(index + 1);
                return;
            }
        }
    }

    private char readEscapeCharacter() {
        if (!request(1)) {
            throw syntaxError("Unterminated escape sequence");
        }
        byte escaped = readByte();
        switch (escaped) {
            // Four hex digits follow a backslash-u escape, each shifted in as four bits: 0041
            // builds 0, 0, 4, then 0x41, the letter A.
            case 'u': {
                if (!request(4)) {
                    throw syntaxError("Unterminated escape sequence");
                }
                char result = 0;
                for (int i = 0; i < 4; i++) {
                    byte c = buffer.getByte(i);
                    result <<= 4;
                    if (c >= '0' && c <= '9') {
                        result += (c - '0');
                    } else if (c >= 'a' && c <= 'f') {
                        result += (c - 'a' + 10);
                    } else if (c >= 'A' && c <= 'F') {
                        result += (c - 'A' + 10);
                    } else {
                        // The message includes the four bytes, consuming them.
                        throw syntaxError("\\u" + readUtf8(4));
                    }
                }
                skip(4);
                return result;
            }
            case 't':
                return '\t';
            case 'b':
                return '\b';
            case 'n':
                return '\n';
            case 'r':
                return '\r';
            case 'f':
                return '\f';
            // These escaped characters stand for themselves, including an escaped line break.
            case '\n':
            case '\'':
            case '"':
            case '\\':
            case '/':
                return (char) escaped;
            default:
                // Any other escaped character is taken as itself only when lenient.
                if (!lenient) {
                    throw syntaxError("Invalid escape sequence: \\" + (char) escaped);
                }
                return (char) escaped;
        }
    }

    /** The next byte that is not blank, or -1 at the end of input when {@code throwOnEof} is false. */
    private int nextNonWhitespace(boolean throwOnEof) {
        // Scans by index without consuming, then skips only the blanks, so the returned byte stays
        // at the buffer's head; for two spaces and a comma, p reaches 3 and 2 bytes are skipped.
        int p = 0;
        while (request(p + 1)) {
            int c = buffer.getByte(p++);
            // Only these four bytes count as blank.
            if (c == '\n' || c == ' ' || c == '\r' || c == '\t') {
                continue;
            }
            skip(p - 1);
            return c;
        }
        if (throwOnEof) {
            // Input ended where a token was required, such as inside a container.
            throw new JsonDataError("End of input at path " + getPath(), new EOFException());
        }
        return -1;
    }

    private void checkLenient() {
        if (!lenient) {
            throw syntaxError("Use JsonReader.lenient = true to accept malformed JSON");
        }
    }

    // The source is read through these helpers so callers need not handle IOException.
    private boolean request(long byteCount) {
        // request returns false when the source ends before byteCount bytes are buffered.
        try {
            return source.request(byteCount);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private byte readByte() {
        try {
            // Reads straight from the buffer, which callers have already filled by a request or
            // search.
            return buffer.readByte();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void skip(long byteCount) {
        try {
            // An IOException, including running out of bytes to skip, surfaces as
            // UncheckedIOException.
            source.skip(byteCount);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private String readUtf8(long byteCount) {
        try {
            return source.readUtf8(byteCount);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private long indexOfElement(ByteString targetBytes) {
        try {
            return source.indexOfElement(targetBytes);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public String toString() {
        // Shows the source, not the read position; getPath gives that.
        return "JsonReader(" + source + ")";
    }
}
