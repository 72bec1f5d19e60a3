/*
 * Converts SentryBreadcrumbValue to and from a JSON object with timestamp, type, category,
 * message, data and level. type, category, message and level must be present and non-null.
 * timestamp and data may be omitted; readJson then reaches the model's defaulting constructor
 * through a bit mask that records which of the two were read. An explicit JSON null is rejected
 * for every key through unexpectedNull, while a missing required key fails through missingProperty
 * after the object is closed. writeJson emits all six keys in a fixed order.
 */
package io.privonor.wave.log.sentry.model;

import static io.privonor.wave.JsonAnnotations.defaultConstructorMarker;
import static io.privonor.wave.JsonAnnotations.missingProperty;
import static io.privonor.wave.JsonAnnotations.unexpectedNull;

import io.privonor.wave.BuiltAdapters;
import io.privonor.wave.JsonAdapter;
import io.privonor.wave.JsonOptions;
import io.privonor.wave.JsonReader;
import io.privonor.wave.JsonWriter;
import io.privonor.wave.SentryLevel;
import io.privonor.wave.Strings;
import io.privonor.wave.Types;

import java.lang.reflect.Constructor;
import java.util.Map;

import kotlin.collections.SetsKt;

/**
 * JSON adapter for {@link SentryBreadcrumbValue}.
 */
public final class SentryBreadcrumbValueJsonAdapter extends JsonAdapter {
    /**
     * Indices 0 to 5 here are the switch cases in readJson.
     */
    private final JsonOptions options = JsonOptions.of("timestamp", "type", "category", "message", "data", "level");
    private final JsonAdapter timestampAdapter;
    private final JsonAdapter stringAdapter;
    private final JsonAdapter dataAdapter;
    private final JsonAdapter levelAdapter;
    private volatile Constructor constructorRef;

    public SentryBreadcrumbValueJsonAdapter(BuiltAdapters moshi) {

        // Requested for the primitive long type; readJson still receives a boxed Long and turns a
        // null result into an error before unboxing.
        this.timestampAdapter = moshi.adapter(Long.TYPE, SetsKt.emptySet(),
                "timestamp");
        this.stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "type");
        // data is read as a map of String keys to arbitrary values.
        this.dataAdapter = moshi.adapter(Types.parameterizedType(Map.class, String.class, Object.class),
                SetsKt.emptySet(), "data");
        this.levelAdapter = moshi.adapter(SentryLevel.class, SetsKt.emptySet(), "level");
    }

    @Override
    public Object readJson(JsonReader reader) {
        try {
            // Each cleared bit marks a property read from JSON; the others get their defaults.
            int mask = -1;
            // Placeholder until the key is read; when the key is absent, bit 1 stays set and this
            // 0 is what goes to the reflective constructor.
            long timestamp = 0L;
            String type = null;
            String category = null;
            String message = null;
            Map data = null;
            SentryLevel level = null;
            reader.beginObject();


            while (reader.hasNext()) {
                switch (reader.selectName(options)) {
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        // Checked before assigning to the primitive, so a JSON null raises
                        // unexpectedNull instead of a NullPointerException on unboxing.
                        Long timestampI = (Long) timestampAdapter.readJson(reader);
                        if (timestampI == null) {
                            throw unexpectedNull("timestamp", "timestamp", reader);
                        }
                        timestamp = timestampI;
                        mask &= ~1;
                        break;
                    case 1:
                        // type, category, message and level clear no mask bit because they have no
                        // default; their presence is checked after endObject instead.
                        type = (String) stringAdapter.readJson(reader);
                        if (type == null) {
                            throw unexpectedNull("type", "type", reader);
                        }
                        break;
                    case 2:
                        category = (String) stringAdapter.readJson(reader);
                        if (category == null) {
                            throw unexpectedNull("category", "category", reader);
                        }
                        break;
                    case 3:
                        message = (String) stringAdapter.readJson(reader);
                        if (message == null) {
                            throw unexpectedNull("message", "message", reader);
                        }
                        break;
                    case 4:
                        data = (Map) dataAdapter.readJson(reader);
                        if (data == null) {
                            throw unexpectedNull("data_", "data", reader);
                        }
                        // 0x10 is data's bit. Bits 2, 4 and 8, which would belong to type,
                        // category and message, stay set on every path.
                        mask &= ~0x10;
                        break;
                    case 5:
                        level = (SentryLevel) levelAdapter.readJson(reader);
                        if (level == null) {
                            throw unexpectedNull("level", "level", reader);
                        }
                        break;
                }
            }

            reader.endObject();
            // -1 with bits 1 and 0x10 cleared is 0xFFFFFFEE, which is this constant, so the direct
            // constructor is used only when both timestamp and data were read. The required fields
            // are still checked first.
            if (mask == (int) 4294967278L) {
                long timestampValue = timestamp;
                if (type == null) {
                    throw missingProperty("type", "type", reader);
                }
                if (category == null) {
                    throw missingProperty("category", "category", reader);
                }
                if (message == null) {
                    throw missingProperty("message", "message", reader);
                }
                if (level == null) {
                    throw missingProperty("level", "level", reader);
                }
                return new SentryBreadcrumbValue(timestampValue, type, category, message, data, level);
            }
            // Reached when timestamp or data was absent. For example, JSON without data clears
            // only bit 1, giving mask 0xFFFFFFFE, so only data is defaulted.
            Constructor constructor = constructorRef;
            if (constructor == null) {
                constructor = SentryBreadcrumbValue.class.getDeclaredConstructor(Long.TYPE, String.class, String.class,
                        String.class, Map.class, SentryLevel.class, Integer.TYPE, defaultConstructorMarker);
                constructorRef = constructor;
            }

            // These are the same required checks as on the direct path. They run after the
            // constructor lookup, so a failed lookup surfaces before a missing-property error.
            if (type == null) {
                throw missingProperty("type", "type", reader);
            }
            if (category == null) {
                throw missingProperty("category", "category", reader);
            }
            if (message == null) {
                throw missingProperty("message", "message", reader);
            }
            if (level == null) {
                throw missingProperty("level", "level", reader);
            }

            // The slots follow the reflective constructor's parameter list: six properties, then
            // the mask, then null for the marker parameter.
            Object[] args = new Object[8];
            args[0] = timestamp;
            args[1] = type;
            args[2] = category;
            args[3] = message;
            args[4] = data;
            args[5] = level;
            args[6] = mask;
            args[7] = null;


            return (SentryBreadcrumbValue) constructor.newInstance(args);
        } catch (Throwable thrown) {
            // All caught throwables leave unchanged through rethrow, including the JSON errors
            // thrown above.
            throw rethrow(thrown);
        }
    }

    @Override
    public void writeJson(JsonWriter writer, Object _value) {
        if (_value == null) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable" +
                    " values.");
        } else {
            SentryBreadcrumbValue value = (SentryBreadcrumbValue) _value;
            writer.beginObject();
            writer.name("timestamp");
            // The primitive timestamp is boxed to match the adapter's Object parameter.
            timestampAdapter.writeJson(writer, Long.valueOf(value.timestamp));
            writer.name("type");
            stringAdapter.writeJson(writer, value.type);
            writer.name("category");
            stringAdapter.writeJson(writer, value.category);
            writer.name("message");
            stringAdapter.writeJson(writer, value.message);
            writer.name("data");
            dataAdapter.writeJson(writer, value.data);
            writer.name("level");
            levelAdapter.writeJson(writer, value.level);
            writer.endObject();
        }
    }

    @Override
    public String toString() {
        return Strings.get(43, "GeneratedJsonAdapter(SentryBreadcrumbValue)");
    }

    /** Rethrows any throwable, checked ones included, without wrapping it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
