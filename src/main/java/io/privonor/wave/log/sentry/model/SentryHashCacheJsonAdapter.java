/*
 * Maps a record of hash, createdAt and timeout, with camelCase JSON keys, to and from
 * SentryHashCache. hash and timeout are required on every path. createdAt is optional, and
 * readJson records whether it appeared in bit 1 of an int mask. When createdAt is present,
 * readJson calls the three-argument constructor. Otherwise it finds, caches and invokes by
 * reflection a constructor that also takes the mask and a marker argument. One primitive long
 * adapter reads and writes both createdAt and timeout.
 */
package io.privonor.wave.log.sentry.model;

import io.privonor.wave.BuiltAdapters;
import io.privonor.wave.JsonAdapter;
import io.privonor.wave.JsonAnnotations;
import io.privonor.wave.JsonOptions;
import io.privonor.wave.JsonReader;
import io.privonor.wave.JsonWriter;
import io.privonor.wave.Strings;

import java.lang.reflect.Constructor;

import kotlin.collections.SetsKt;

public final class SentryHashCacheJsonAdapter extends JsonAdapter {
    public SentryHashCacheJsonAdapter(BuiltAdapters adapters) {
        this.hashAdapter = adapters.adapter(String.class, SetsKt.emptySet(), "hash");
        // Long.TYPE is primitive long; timeout reuses this adapter, and writeJson boxes both
        // primitive getters before passing them in.
        this.createdAtAdapter = adapters.adapter(Long.TYPE, SetsKt.emptySet(), "createdAt");
    }

    private final JsonOptions options = JsonOptions.of("hash", "createdAt", "timeout");
    /**
     * The volatile field makes a constructor cached by one thread visible to others; a race only
     * repeats the lookup.
     */
    private volatile Constructor constructorRef;
    private final JsonAdapter hashAdapter;
    private final JsonAdapter createdAtAdapter;

    @Override
    public final String toString() {
        return Strings.get(37, "GeneratedJsonAdapter(SentryHashCache)");
    }

    @Override
    public final Object readJson(JsonReader reader) {
        try {
            String hash = null;
            // Starts at 0L rather than null, so the reflective call always receives a long even
            // when the key was absent.
            Long createdAt = 0L;
            Long timeout = null;
            // All bits set; only bit 1, which stands for createdAt, is ever changed.
            int mask = 0xFFFFFFFF;
            reader.beginObject();
            while (reader.hasNext()) {
                switch (reader.selectName(options)) {
                    case 0x00:
                        hash = (String) hashAdapter.readJson(reader);
                        if (hash == null) throw JsonAnnotations.unexpectedNull("hash", "hash", reader);
                        break;
                    case 0x01:
                        createdAt = (Long) createdAtAdapter.readJson(reader);
                        if (createdAt == null)
                            throw JsonAnnotations.unexpectedNull("createdAt", "createdAt", reader);
                        // Assigned outright to 0xFFFFFFFD (-3), since createdAt is the only
                        // tracked field.
                        mask = 0xFFFFFFFD;
                        break;
                    case 0x02:
                        // timeout goes through the same primitive long adapter as createdAt.
                        timeout = (Long) createdAtAdapter.readJson(reader);
                        if (timeout == null) throw JsonAnnotations.unexpectedNull("timeout", "timeout", reader);
                        break;
                    case (-1):
                        reader.skipName();
                        reader.skipValue();
                        break;
                    default:
                        break;
                }
            }
            reader.endObject();
            // Example: {"hash":"h","createdAt":10,"timeout":5} ends with mask 0xFFFFFFFD and takes
            // this branch, while dropping createdAt leaves the mask at -1 and falls through to
            // reflection.
            if (mask == 0xFFFFFFFD) {
                if (hash == null) throw JsonAnnotations.missingProperty("hash", "hash", reader);
                if (timeout == null) throw JsonAnnotations.missingProperty("timeout", "timeout", reader);
                return new SentryHashCache(hash, createdAt, timeout);
            }
            // Missing createdAt: use the defaults-aware constructor with the field mask
            Constructor ctor = this.constructorRef;
            if (ctor == null) {
                ctor = SentryHashCache.class.getDeclaredConstructor(String.class, Long.TYPE, Long.TYPE, Integer.TYPE, JsonAnnotations.markerClass);
                this.constructorRef = ctor;
            }
            // The required checks are repeated because the earlier ones sit inside the if and do
            // not cover this path.
            String safeHash = hash;
            if (safeHash == null) throw JsonAnnotations.missingProperty("hash", "hash", reader);
            Long safeTimeout = timeout;
            if (safeTimeout == null) throw JsonAnnotations.missingProperty("timeout", "timeout", reader);
            // createdAt carries 0L here, the mask of -1 keeps bit 1 set, and the final null fills
            // the marker parameter.
            return (SentryHashCache) ctor.newInstance(safeHash, createdAt, safeTimeout, mask, null);
        } catch (Throwable throwable) {
            // Rethrows the caught object unchanged, whether it is a JSON error from above or a
            // reflective exception.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public final void writeJson(JsonWriter writer, Object obj) {
        SentryHashCache value = (SentryHashCache) obj;

        if (value == null) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("hash");
        this.hashAdapter.writeJson(writer, value.getHash());
        writer.name("createdAt");
        this.createdAtAdapter.writeJson(writer, Long.valueOf(value.getCreatedAt()));
        writer.name("timeout");
        this.createdAtAdapter.writeJson(writer, Long.valueOf(value.getTimeout()));
        writer.endObject();
    }

    // Rethrows checked reflection exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
