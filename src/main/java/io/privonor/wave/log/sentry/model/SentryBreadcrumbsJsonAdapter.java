/*
 * Converts SentryBreadcrumbs to and from a JSON object with one key, values, a list of
 * SentryBreadcrumbValue items handled by a list adapter from the BuiltAdapters. The key may be
 * omitted; readJson then builds the object reflectively and passes a mask that tells the model's
 * constructor to default the list. An explicit JSON null is rejected.
 */
package io.privonor.wave.log.sentry.model;

import static io.privonor.wave.JsonAnnotations.defaultConstructorMarker;
import static io.privonor.wave.JsonAnnotations.unexpectedNull;

import io.privonor.wave.BuiltAdapters;
import io.privonor.wave.JsonAdapter;
import io.privonor.wave.JsonOptions;
import io.privonor.wave.JsonReader;
import io.privonor.wave.JsonWriter;
import io.privonor.wave.Strings;
import io.privonor.wave.Types;

import java.lang.reflect.Constructor;
import java.lang.reflect.Type;
import java.util.List;

import kotlin.collections.SetsKt;

public final class SentryBreadcrumbsJsonAdapter extends JsonAdapter {
    private final JsonOptions options = JsonOptions.of("values");
    private final JsonAdapter valuesAdapter;
    /**
     * Looked up on the first read that lacks values and reused after that; volatile so other
     * threads see the stored reference.
     */
    private volatile Constructor constructorRef;

    public SentryBreadcrumbsJsonAdapter(BuiltAdapters moshi) {
        // Each breadcrumb element is handled through this parameterized List type.
        Type valuesType = Types.parameterizedType(List.class, new Type[]{SentryBreadcrumbValue.class});
        this.valuesAdapter = moshi.adapter(valuesType, SetsKt.emptySet(),
                "values");
    }

    @Override
    public Object readJson(JsonReader reader) {
        try {
            reader.beginObject();
            // A cleared bit marks a property read from JSON; otherwise the default is used.
            int mask = -1;
            List values = null;

            while (reader.hasNext()) {
                switch (reader.selectName(options)) {
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        values = (List) valuesAdapter.readJson(reader);
                        if (values == null) {
                            throw unexpectedNull("values", "values", reader);
                        }
                        // With only one property, assigning -2 directly is the same as clearing
                        // bit 1 of -1.
                        mask = (int) 4294967294L;
                        break;
                }
            }

            reader.endObject();
            // -2 means values was read, so the plain constructor runs; otherwise the mask is still
            // -1.
            if (mask == (int) 4294967294L) {
                return new SentryBreadcrumbs(values);
            }

            Constructor constructor = constructorRef;
            if (constructor == null) {
                constructor = SentryBreadcrumbs.class.getDeclaredConstructor(List.class, Integer.TYPE,
                        defaultConstructorMarker);
                constructorRef = constructor;
            }

            // Here values is null and the mask keeps bit 1 set, so the constructor supplies its
            // default; the trailing null fills the marker parameter.
            return (SentryBreadcrumbs) constructor.newInstance(new Object[]{values, mask, null});
        } catch (Throwable thrown) {
            // Errors leave unchanged, including those from unexpectedNull and from reflection.
            throw rethrow(thrown);
        }
    }

    @Override
    public void writeJson(JsonWriter writer, Object _value) {
        if (_value == null) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable " +
                    "values.");
        } else {
            SentryBreadcrumbs breadcrumbs = (SentryBreadcrumbs) _value;
            writer.beginObject();
            writer.name("values");
            // The list is handed to the adapter exactly as the model holds it.
            valuesAdapter.writeJson(writer, breadcrumbs.values);
            writer.endObject();
        }
    }

    @Override
    public String toString() {
        return Strings.get(39, "GeneratedJsonAdapter(SentryBreadcrumbs)");
    }

    /** Rethrows any throwable, checked ones included, without wrapping it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
