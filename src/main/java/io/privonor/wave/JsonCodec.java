package io.privonor.wave;

/**
 * Serializes values to JSON and deserializes them back, returning null instead of
 * throwing when the operation fails.
 */
public final class JsonCodec {

    public BuiltAdapters moshi;

    public JsonCodec(BuiltAdapters moshi) {
        this.moshi = moshi;
    }

    public <T> JsonAdapter<T> adapter(Class<T> type) {
        return moshi.adapter(type, JsonAnnotations.NO_ANNOTATIONS, null);
    }

    /**
     * Deserializes a JSON string into an object of the given type.
     *
     * @param codec The codec to use.
     * @param type The class of the type to deserialize to.
     * @param json The JSON string to deserialize.
     * @return The deserialized object, or null if deserialization fails.
     */
    public static <T> T fromJson(final JsonCodec codec, final Class<T> type, final String json) {
        // A null result is turned into an exception only so that the shared catch maps it to null
        // as well.
        try {
            T result = codec.adapter(type).fromJson(json);
            if (result == null) {
                throw new InjectionException(2, "Unable to deserialize " + type.getSimpleName() + " value.");
            }

            return result;
        } catch (Exception e) {
           return null;
        }
    }

    /**
     * Converts an object to a JSON string.
     *
     * @param codec The codec to use.
     * @return The JSON string representation of the object, or null if it is null or fails to serialize.
     */
    public static String toJson(final JsonCodec codec, final Object value) {
        // Null input returns null without touching the codec.
        if (value == null) {
            return null;
        }

        try {
            // Uses the Object adapter, so the output depends on the runtime type of the value.
            return codec.adapter(Object.class).toJson(value);
        } catch (Exception e) {
            return null;
        }
    }
}
