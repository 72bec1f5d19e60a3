/*
 * Converts InstallReferrerData to and from a JSON object with the keys referrer, clickTime,
 * installBeginTime and instantExperienceLaunched, any of which may be absent or null. The
 * constructor takes one adapter per value type from the BuiltAdapters. readJson walks the object's
 * keys into locals and records in a bit mask which keys were present, and writeJson emits all four
 * keys in a fixed order. When every key was present the public constructor is called directly;
 * otherwise a reflective constructor that takes the mask is looked up once and cached in
 * constructorRef.
 */
package io.privonor.wave.internal.referrer;

import static io.privonor.wave.JsonAnnotations.defaultConstructorMarker;

import io.privonor.wave.BuiltAdapters;
import io.privonor.wave.JsonAdapter;
import io.privonor.wave.JsonOptions;
import io.privonor.wave.JsonReader;
import io.privonor.wave.JsonWriter;
import io.privonor.wave.Strings;

import java.lang.reflect.Constructor;

import kotlin.collections.SetsKt;

/**
 * JSON adapter for {@link InstallReferrerData}.
 */
public final class InstallReferrerDataJsonAdapter extends JsonAdapter {
    /**
     * The index of each key here is what selectName returns, so the switch cases in readJson must
     * stay in this order.
     */
    private final JsonOptions options = JsonOptions.of("referrer", "clickTime", "installBeginTime",
            "instantExperienceLaunched");
    private final JsonAdapter stringAdapter;
    /**
     * Shared by clickTime and installBeginTime.
     */
    private final JsonAdapter longAdapter;
    private final JsonAdapter booleanAdapter;
    /**
     * Filled on the first read that lacks a key and reused after that; volatile so other threads
     * see the stored reference. Two threads may both look it up, and either stored value refers to
     * the same constructor.
     */
    private volatile Constructor constructorRef;

    public InstallReferrerDataJsonAdapter(BuiltAdapters moshi) {
        this.stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "referrer");
        this.longAdapter = moshi.adapter(Long.class, SetsKt.emptySet(), "clickTime");
        this.booleanAdapter = moshi.adapter(Boolean.class, SetsKt.emptySet(),
                "instantExperienceLaunched");
    }

    @Override
    public Object readJson(JsonReader reader) {
        try {
            reader.beginObject();
            // Each cleared bit marks a property read from JSON; the others get their defaults.
            int mask = -1;
            String referrer = null;
            Long clickTime = null;
            Long installBeginTime = null;
            Boolean instantAppLaunch = null;

            while (reader.hasNext()) {
                switch (reader.selectName(options)) {
                    // selectName gives -1 for keys not in options, so the name and its whole value
                    // are skipped and unknown keys are ignored.
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        // No null check: an explicit JSON null is accepted and still clears the
                        // bit, so the property is taken as null rather than defaulted. A repeated
                        // key overwrites the earlier value.
                        referrer = (String) stringAdapter.readJson(reader);
                        mask &= ~1;
                        break;
                    case 1:
                        clickTime = (Long) longAdapter.readJson(reader);
                        mask &= ~2;
                        break;
                    case 2:
                        installBeginTime = (Long) longAdapter.readJson(reader);
                        mask &= ~4;
                        break;
                    case 3:
                        instantAppLaunch = (Boolean) booleanAdapter.readJson(reader);
                        mask &= ~8;
                        break;
                }
            }

            reader.endObject();
            // -1 with bits 1, 2, 4 and 8 cleared is 0xFFFFFFF0, which is this constant, so this
            // branch runs only when all four keys were seen.
            if (mask == (int) 4294967280L) {
                return new InstallReferrerData(referrer, clickTime, installBeginTime, instantAppLaunch);
            }
            Constructor constructor = constructorRef;
            if (constructor == null) {
                constructor = InstallReferrerData.class.getDeclaredConstructor(String.class, Long.class, Long.class,
                        Boolean.class, int.class, defaultConstructorMarker);
                constructorRef = constructor;
            }

            // Example: JSON with only referrer leaves the mask at 0xFFFFFFFE, so bits 2, 4 and 8
            // stay set for the three missing properties; the trailing null fills the marker
            // parameter.
            return (InstallReferrerData) constructor.newInstance(new Object[]{referrer, clickTime, installBeginTime,
                    instantAppLaunch, mask, null});
        } catch (Throwable thrown) {
            // Reader and reflection exceptions leave unchanged through rethrow; the throw keyword
            // only satisfies the compiler, since rethrow never returns.
            throw rethrow(thrown);
        }
    }

    @Override
    public void writeJson(JsonWriter writer, Object _value) {
        if (_value == null) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable " +
                    "values.");
        } else {
            InstallReferrerData data = (InstallReferrerData) _value;
            writer.beginObject();
            writer.name("referrer");
            stringAdapter.writeJson(writer, data.referrer);
            writer.name("clickTime");
            longAdapter.writeJson(writer, data.clickTime);
            writer.name("installBeginTime");
            longAdapter.writeJson(writer, data.installBeginTime);
            writer.name("instantExperienceLaunched");
            booleanAdapter.writeJson(writer, data.instantExperienceLaunched);
            writer.endObject();
        }
    }

    @Override
    public String toString() {
        return Strings.get(41, "GeneratedJsonAdapter(InstallReferrerData)");
    }

    /** Rethrows any throwable, checked ones included, without wrapping it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so it never fails at runtime. At call sites T is
        // inferred as RuntimeException, which lets checked exceptions pass without a throws
        // clause.
        throw (T) thrown;
    }
}
