/*
 * Reads and writes a JSON object as a map through two adapters, one for keys and one for values.
 * The factory builds it only for an unannotated Map type, takes the two adapters from the type's
 * first and second type arguments, and wraps the result null-safe. Keys are read by promoting each
 * object name to a value and written by promoting each key to a name, so a key adapter that
 * handles plain values also serves for names.
 */
package io.privonor.wave;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** A JSON object read into a map; keys go through the key type's adapter as names. */
public final class MapJsonAdapter extends JsonAdapter {
    public static final AdapterFactory FACTORY = new AdapterFactory() {
        @Override
        public JsonAdapter create(Type type, Set annotations, BuiltAdapters adapters) {
            // Annotated types and any raw type other than Map are declined with null.
            if (!annotations.isEmpty() || Types.rawTypeOf(type) != Map.class) {
                return null;
            }
            Type keyType = CollectionAdapterFactory.typeArgument(type, 0);
            Type valueType = CollectionAdapterFactory.typeArgument(type, 1);
            return new MapJsonAdapter(adapters.adapter(keyType), adapters.adapter(valueType)).nullSafe();
        }
    };

    private final JsonAdapter keyAdapter;
    private final JsonAdapter valueAdapter;

    public MapJsonAdapter(JsonAdapter keyAdapter, JsonAdapter valueAdapter) {
        this.keyAdapter = keyAdapter;
        this.valueAdapter = valueAdapter;
    }

    @Override
    public Object readJson(JsonReader reader) {
        Map<Object, Object> result = new LinkedHashMap<>();
        reader.beginObject();
        while (reader.hasNext()) {
            reader.promoteNameToValue();
            Object key = keyAdapter.readJson(reader);
            Object value = valueAdapter.readJson(reader);
            // put returns the earlier value, so a repeated name whose earlier value was non-null
            // fails; for example, {"a":1,"a":2} throws after reading 2.
            Object replaced = result.put(key, value);
            if (replaced != null) {
                throw new JsonDataError("Map key '" + key + "' has multiple values at path " + reader.getPath()
                        + ": " + replaced + " and " + value);
            }
        }
        reader.endObject();
        return result;
    }

    @Override
    public void writeJson(JsonWriter writer, Object value) {
        writer.beginObject();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            // A null key fails before anything is written for that entry, since null cannot become
            // an object name.
            if (entry.getKey() == null) {
                throw new JsonDataError("Map key is null at " + writer.getPath());
            }
            writer.promoteValueToName = true;
            keyAdapter.writeJson(writer, entry.getKey());
            valueAdapter.writeJson(writer, entry.getValue());
        }
        writer.endObject();
    }

    @Override
    public String toString() {
        return "JsonAdapter(" + keyAdapter + "=" + valueAdapter + ")";
    }
}
