/*
 * Converts SentryDebugImage to and from a JSON object with the string keys type and uuid, both
 * handled by one shared String adapter. uuid is required. type may be omitted, and its absence is
 * tracked in a bit mask that sends readJson to a reflectively found constructor that applies the
 * default. Both keys reject an explicit JSON null. writeJson writes type and then uuid.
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
import io.privonor.wave.Strings;

import java.lang.reflect.Constructor;

import kotlin.collections.SetsKt;

/**
 * JSON adapter for {@link SentryDebugImage}.
 */
public final class SentryDebugImageJsonAdapter extends JsonAdapter {
    /**
     * Index 0 is type and index 1 is uuid in readJson's switch.
     */
    private final JsonOptions options = JsonOptions.of("type", "uuid");
    private final JsonAdapter stringAdapter;
    /**
     * Cached after the first read without type; volatile so the stored reference is visible to
     * other threads.
     */
    private volatile Constructor constructorRef;

    public SentryDebugImageJsonAdapter(BuiltAdapters moshi) {
        this.stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(),
                "type");
    }

    @Override
    public Object readJson(JsonReader reader) {
        try {
            // A cleared bit marks a property read from JSON; otherwise the default is used.
            int mask = -1;
            String type = null;
            String uuid = null;

            reader.beginObject();

            while (reader.hasNext()) {
                switch (reader.selectName(options)) {
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        type = (String) stringAdapter.readJson(reader);
                        if (type == null) {
                            throw unexpectedNull("type", "type", reader);
                        }
                        // Setting -2 is the same as clearing bit 1 of -1. Only type has a mask
                        // bit, since uuid has no default.
                        mask = (int) 4294967294L;
                        break;
                    case 1:
                        uuid = (String) stringAdapter.readJson(reader);
                        if (uuid == null) {
                            throw unexpectedNull("uuid", "uuid", reader);
                        }
                        // uuid clears no bit; its presence is checked after the object ends.
                        break;
                }
            }

            reader.endObject();
            // Example: an object with both type and uuid gives mask -2 and uses the plain
            // constructor, while one with only uuid leaves -1 and takes the reflective path.
            if (mask == (int) 4294967294L) {
                if (uuid == null) {
                    throw missingProperty("uuid", "uuid", reader);
                }
                return new SentryDebugImage(type, uuid);
            }

            // The lookup runs before the uuid check below, so on this path a missing uuid is
            // reported only after the constructor is found.
            Constructor constructor = constructorRef;
            if (constructor == null) {
                constructor = SentryDebugImage.class.getDeclaredConstructor(String.class, String.class, Integer.TYPE,
                        defaultConstructorMarker);
                constructorRef = constructor;
            }

            // The slots are type, uuid, the mask and null for the marker parameter, matching the
            // lookup's parameter list.
            Object[] args = new Object[4];
            args[0] = type;
            args[1] = uuid;
            args[2] = mask;

            if (uuid == null) {
                throw missingProperty("uuid", "uuid", reader);
            }
            args[3] = null;

            // type is null here and bit 1 is set, so the constructor substitutes its default.
            return (SentryDebugImage) constructor.newInstance(args);
        } catch (Throwable thrown) {
            // Errors from reading and from reflection leave unchanged.
            throw rethrow(thrown);
        }
    }


    @Override
    public void writeJson(JsonWriter writer, Object _value) {
        if (_value == null) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable" +
                    " values.");
        } else {
            SentryDebugImage image = (SentryDebugImage) _value;
            writer.beginObject();
            writer.name("type");
            stringAdapter.writeJson(writer, image.type);
            writer.name("uuid");
            stringAdapter.writeJson(writer, image.uuid);
            writer.endObject();
        }
    }

    @Override
    public String toString() {
        return Strings.get(38, "GeneratedJsonAdapter(SentryDebugImage)");
    }

    /** Rethrows any throwable, checked ones included, without wrapping it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
