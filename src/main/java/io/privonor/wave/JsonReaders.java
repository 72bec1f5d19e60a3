/*
 * JSON adapter factory for built-in value types. It answers only requests that carry no
 * annotations, returning shared adapters for primitives, their nullSafe() forms for boxed types
 * and String, and a fresh Object adapter bound to the given adapters. Otherwise it tries an
 * annotation-found adapter, then an enum adapter, and returns null when none applies.
 * readIntInRange is a helper that reads an int and enforces inclusive bounds.
 */
package io.privonor.wave;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Set;

public final class JsonReaders implements AdapterFactory {
    public static final JsonReaders factory = new JsonReaders();

    /**
     * These adapter singletons are shared by every create call; a primitive request and its boxed
     * counterpart reuse the same instance, the boxed one passed through nullSafe().
     */
    public static final BooleanJsonAdapter booleanAdapter = new BooleanJsonAdapter();
    public static final FloatJsonAdapter floatAdapter = new FloatJsonAdapter();

    public static final StringJsonAdapter stringAdapter = new StringJsonAdapter();
    public static final ByteJsonAdapter byteAdapter = new ByteJsonAdapter();
    public static final ShortJsonAdapter shortAdapter = new ShortJsonAdapter();
    public static final CharacterJsonAdapter charAdapter = new CharacterJsonAdapter();

    public static final IntegerJsonAdapter intAdapter = new IntegerJsonAdapter();
    public static final DoubleJsonAdapter doubleAdapter = new DoubleJsonAdapter();
    public static final LongJsonAdapter longAdapter = new LongJsonAdapter();

    public static int readIntInRange(JsonReader input, String type, int min, int max) {
        int value = input.nextInt();
        // Both bounds are inclusive: with min 0 and max 10, a read of 10 passes and 11 throws
        // JsonDataError "Expected <type> but was 11 at path <path>".
        if (!(min <= value && value <= max)) {
            String format = String.format("Expected %s but was %s at path %s", Arrays.copyOf(new Object[]{type, value, input.getPath()}, 3));
            throw new JsonDataError(format);
        }
        return value;
    }

    @Override
    public JsonAdapter create(Type type, Set annotations, BuiltAdapters adapters) {
        // Any annotation on the request makes this factory decline with null, even for int or
        // String.
        if (!annotations.isEmpty()) {
            return null;
        }
        if (type == boolean.class) {
            return booleanAdapter;
        } else if (type == byte.class) {
            return byteAdapter;
        } else if (type == char.class) {
            return charAdapter;
        } else if (type == double.class) {
            return doubleAdapter;
        } else if (type == float.class) {
            return floatAdapter;
        } else if (type == int.class) {
            return intAdapter;
        } else if (type == long.class) {
            return longAdapter;
        } else if (type == short.class) {
            return shortAdapter;
        } else if (type == Boolean.class) {
            return booleanAdapter.nullSafe();
        } else if (type == Byte.class) {
            return byteAdapter.nullSafe();
        } else if (type == Character.class) {
            return charAdapter.nullSafe();
        } else if (type == Double.class) {
            return doubleAdapter.nullSafe();
        } else if (type == Float.class) {
            return floatAdapter.nullSafe();
        } else if (type == Integer.class) {
            return intAdapter.nullSafe();
        } else if (type == Long.class) {
            return longAdapter.nullSafe();
        } else if (type == Short.class) {
            return shortAdapter.nullSafe();
        } else if (type == String.class) {
            return stringAdapter.nullSafe();
        } else if (type == Object.class) {
            // Object needs the adapters argument, so a new adapter is built for each request
            // rather than shared.
            return new ObjectJsonAdapter(adapters).nullSafe();
        }

        Class<?> rawType = Types.rawTypeOf(type);
        // The annotation lookup runs before the enum check, so an adapter it finds wins over the
        // default enum handling.
        JsonAdapter annotatedAdapter = JsonAnnotations.findAdapter(adapters, type, rawType);
        if (annotatedAdapter != null) {
            return annotatedAdapter;
        } else if (rawType.isEnum()) {
            JsonAdapter enumJsonAdapter = new EnumJsonAdapter(rawType).nullSafe();
            return enumJsonAdapter;
        }

        return null;
    }
}
