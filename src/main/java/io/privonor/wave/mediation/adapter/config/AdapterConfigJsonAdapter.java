/*
 * Converts AdapterConfig objects to and from a JSON object with the keys manifest, appId, extra
 * and timeout. manifest, an AdNetworkType, is required and non-null. appId and extra accept null,
 * and timeout must be a non-null number when present. Bits 1 to 3 of a mask record which of the
 * last three keys were read. The plain four-argument constructor runs only when all three were
 * read; otherwise a reflectively cached constructor receives the mask so it can tell which were
 * absent.
 */
package io.privonor.wave.mediation.adapter.config;

import io.privonor.wave.AdNetworkType;
import io.privonor.wave.BuiltAdapters;
import io.privonor.wave.JsonAdapter;
import io.privonor.wave.JsonAnnotations;
import io.privonor.wave.JsonOptions;
import io.privonor.wave.JsonReader;
import io.privonor.wave.JsonWriter;
import io.privonor.wave.Strings;

import java.lang.reflect.Constructor;

import kotlin.collections.SetsKt;

/**
 * A JSON adapter for {@link AdapterConfig}.
 */
public final class AdapterConfigJsonAdapter extends JsonAdapter {
    private final JsonOptions options;
    private final JsonAdapter manifestAdapter;
    private final JsonAdapter stringAdapter;
    private final JsonAdapter timeoutAdapter;
    /**
     * Resolved lazily on the first read missing appId, extra or timeout, and volatile so the
     * cached Constructor is shared across threads.
     */
    private volatile Constructor constructorCache;

    @Override public String toString() {
        return Strings.get(35, "GeneratedJsonAdapter(AdapterConfig)");
    }

    @Override
    public AdapterConfig readJson(JsonReader reader) {
        try {
            AdNetworkType manifest = null;
            String appId = null;
            String extra = null;
            // 0L is only the value passed when timeout is absent, since bit 3 stays set in that
            // case.
            Long timeout = 0L;
            // Bit 1 is appId, bit 2 is extra and bit 3 is timeout. manifest has no bit and is
            // checked separately.
            int mask0 = -1;
            reader.beginObject();
            while (reader.hasNext()) {
                switch (reader.selectName(options)) {
                    case -1: {
                        reader.skipName();
                        reader.skipValue();
                        continue;
                    }
                    case 0: {
                        manifest = (AdNetworkType) manifestAdapter.readJson(reader);
                        // An explicit null manifest fails here. A missing one fails later with
                        // missingProperty.
                        if (manifest == null) {
                            throw JsonAnnotations.unexpectedNull("manifest", "manifest", reader);
                        }
                        continue;
                    }
                    case 1: {
                        // No null check: an explicit JSON null still clears bit 1, so null is
                        // passed to the constructor as a read value, not as absent.
                        appId = (String) stringAdapter.readJson(reader);
                        mask0 = mask0 & 0xfffffffd;
                        break;
                    }
                    case 2: {
                        extra = (String) stringAdapter.readJson(reader);
                        mask0 = mask0 & 0xfffffffb;
                        break;
                    }
                    case 3: {
                        timeout = (Long) timeoutAdapter.readJson(reader);
                        // timeout is decoded as a primitive long, so null is rejected before it
                        // could reach the long constructor parameter.
                        if (timeout == null) {
                            throw JsonAnnotations.unexpectedNull("timeout", "timeout", reader);
                        }
                        mask0 = mask0 & 0xfffffff7;
                        break;
                    }
                }
            }
            reader.endObject();
            // 0xfffffff1 is all ones with bits 1, 2 and 3 cleared. For example,
            // {"manifest":…,"appId":"a"} gives 0xfffffffd, so the reflective path runs with bits 2
            // and 3 still set for extra and timeout.
            if (mask0 == 0xfffffff1) {
                // All parameters with reflective default values are present.
                if (manifest == null) {
                    throw JsonAnnotations.missingProperty("manifest", "manifest", reader);
                }
                return new AdapterConfig(manifest, appId, extra, timeout);
            }
            Constructor<AdapterConfig> localConstructor = this.constructorCache;
            if (localConstructor == null) {
                localConstructor = this.constructorCache = AdapterConfig.class.getDeclaredConstructor(AdNetworkType.class, String.class, String.class, long.class, int.class, JsonAnnotations.defaultConstructorMarker);
            }
            // On this path manifest is checked after the constructor lookup, so a missing manifest
            // still leaves the constructor cached.
            if (manifest == null) {
                throw JsonAnnotations.missingProperty("manifest", "manifest", reader);
            }
            // The trailing null fills the marker parameter. mask0 carries bits 2 or 3 for any of
            // extra or timeout that were absent, and bit 1 for appId.
            return localConstructor.newInstance(manifest, appId, extra, timeout, mask0, null);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public AdapterConfigJsonAdapter(BuiltAdapters builtAdapters) {
        // The order here sets the case numbers 0 to 3 in readJson.
        this.options = JsonOptions.of("manifest", "appId", "extra", "timeout");
        this.manifestAdapter = builtAdapters.adapter(AdNetworkType.class, SetsKt.emptySet(), "manifest");
        // Requested under the name "appId" but used for extra too.
        this.stringAdapter = builtAdapters.adapter(String.class, SetsKt.emptySet(), "appId");
        this.timeoutAdapter = builtAdapters.adapter(Long.TYPE, SetsKt.emptySet(), "timeout");
    }

    @Override
    public void writeJson(JsonWriter writer, Object object) {
        AdapterConfig value = (AdapterConfig) object;
        if (value == null) {
            // A null config is refused rather than written.
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("manifest");
        manifestAdapter.writeJson(writer, value.manifest);
        writer.name("appId");
        stringAdapter.writeJson(writer, value.appId);
        writer.name("extra");
        stringAdapter.writeJson(writer, value.extra);
        writer.name("timeout");
        // All four keys are written every time, so readJson on this output always reaches the
        // direct constructor.
        timeoutAdapter.writeJson(writer, value.timeout);
        writer.endObject();
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
