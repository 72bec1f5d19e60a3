/*
 * Holds the device's Google Play advertising id for the IDFA event type behind a consent gate.
 * Reads go through getCachedAdId, which checks the in-memory gpsAdId first and then a preferences
 * key. A fresh lookup through AdvertisingIdClient in fetchGpsAdId hands its result to a GpsIdTask.
 * refreshGpsData starts a one-time init task and a refresh task, then delivers an id to
 * GpsResultCallback either at once from cache or after a 500 ms delay. Every consent check that
 * fails clears the in-memory id.
 */
package io.privonor.wave;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GoogleApiAvailabilityLight;

import io.privonor.wave.internal.WaveLifecycle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class GpsAdIdProvider extends BaseCollector {
    /**
     * In-memory copy of the id. It is filled from preferences on a cache read and set to null
     * whenever consent is found missing.
     */
    public String gpsAdId;
    /**
     * Set on the first refreshGpsData call so that GpsInitTask is queued only once.
     */
    public boolean initialized;
    /**
     * Guards refreshGpsData against starting a second refresh. This class only sets it, never
     * clears it.
     */
    public boolean refreshInProgress;
    public Boolean gpsAvailable;
    public final Context context;
    public final PreferencesStore config;
    public final WaveLifecycle lifecycle;

    public GpsAdIdProvider(Application context, PreferencesStore config, WaveLifecycle lifecycle, ConsentGate consentGate) {
        super(consentGate, EventType.IDFA);
        this.context = context;
        this.config = config;
        this.lifecycle = lifecycle;
    }

    // Bit 1 of defaultsMask resets fetchIfMissing to false, bit 2 wraps the lookup in start/finish log events.
    public static String fetchAdId(GpsAdIdProvider provider, boolean fetchIfMissing, int defaultsMask) {
        if ((defaultsMask & 1) != 0) {
            fetchIfMissing = false;
        }
        String adId = null;
        // Only the logging path differs. It emits start and finish events tagged GPS, and the
        // finish event carries the start time and the elapsed milliseconds. With defaultsMask 3,
        // fetchIfMissing is forced false, so only the cache is read, with logging around it.
        if ((defaultsMask & 2) != 0) {
            LogCategory[] categories = {ErrorCategory.GPS};
            long currentTimeMillis = System.currentTimeMillis();
            ArrayList tags = new ArrayList<>(1);
            tags.add(categories[0].toTag());
            LogSink logger = WaveLogger.instance;
            LogEvent startEvent = logger.event("GPS ad id fetch was started");
            startEvent.tags.addAll(tags);
            StartTimeKey startTimeKey = StartTimeKey.INSTANCE;
            Map startAttributes = MapsKt.mapOf(TuplesKt.to("StartTime", Long.valueOf(currentTimeMillis)));
            startEvent.attributes.putAll(startAttributes);
            startEvent.emit();
            // When consent is denied, adId stays null, but the finish event is still emitted.
            if (provider.isGpsAllowed()) {
                if (fetchIfMissing) {
                    adId = provider.getCachedAdId();
                    if (adId == null) {
                        adId = provider.fetchGpsAdId();
                    }
                } else {
                    adId = provider.getCachedAdId();
                }
            }
            LogEvent finishEvent = logger.event("GPS ad id fetch was finished");
            finishEvent.tags.addAll(tags);
            Map finishAttributes = MapsKt.plus(MapsKt.emptyMap(),
                    MapsKt.mapOf(TuplesKt.to(startTimeKey, Long.valueOf(currentTimeMillis)),
                    TuplesKt.to(TimeElapsedMsKey.INSTANCE, Long.valueOf(System.currentTimeMillis() - currentTimeMillis))));
            // Copies the attributes into an ordered map keyed by each key's toString. The key
            // objects are stored by their text form, in insertion order.
            Map stringAttributes = new LinkedHashMap<>(MapsKt.mapCapacity(finishAttributes.size()));
            for (Map.Entry entry : (Set<Map.Entry>) finishAttributes.entrySet()) {
                stringAttributes.put(entry.getKey().toString(), entry.getValue());
            }
            finishEvent.attributes.putAll(stringAttributes);
            finishEvent.emit();
            return adId;
        }
        // The same decision without logging: denied consent gives null. Otherwise, when
        // fetchIfMissing is true, a cache miss falls through to a live lookup; when it is false,
        // only the cache is read.
        if (!provider.isGpsAllowed()) {
            return null;
        }
        if (fetchIfMissing) {
            String cachedId = provider.getCachedAdId();
            if (cachedId == null) {
                return provider.fetchGpsAdId();
            }
            return cachedId;
        }
        return provider.getCachedAdId();
    }

    // The id as cached (memory, then preferences); no lookup is started here.
    public static String getAdvertisingId(GpsAdIdProvider provider) {
        return provider.getCachedAdId();
    }

    public final boolean isGpsAllowed() {
        // Failing the gate has a side effect: it also drops the in-memory id and writes a trace.
        // Any read made after consent is withdrawn therefore loses that copy. The preferences copy
        // is not touched here.
        if (consentGate.allows(eventType)) {
            return true;
        }
        gpsAdId = null;
        WaveLogger.instance.trace(ErrorCategory.GPS, ErrorCategory.Consent, "GPS IDFA access blocked by consent");
        return false;
    }

    public final void refreshGpsData() {
        if (!initialized) {
            initialized = true;
            TaskExecutor.execute(new GpsInitTask(this));
        }

        // This guard returns before the consent check, so a refresh already running is never
        // interrupted by a change in consent.
        if (refreshInProgress) {
            return;
        }

        if (!isGpsAllowed()) {
            // Publishes null so observers of adIdState learn that no id may be used.
            lifecycle.adIdState.publish((Object) null);
            return;
        }

        refreshInProgress = true;

        WaveLogger.instance.trace(ErrorCategory.Init, ErrorCategory.GPS, "Refreshing GPS data");

        TaskExecutor.execute(new GpsRefreshTask(this));

        GpsResultCallback callback = new GpsResultCallback(this);

        String cachedId = getCachedAdId();

        // A cached id reaches the callback immediately, and the delayed lookup is skipped.
        if (cachedId != null) {
            callback.invoke(cachedId);

            return;
        }

        // Consent is checked again after the cache read. If it is now denied, the callback
        // receives null right away.
        if (!isGpsAllowed()) {
            callback.invoke(null);

            return;
        }

        // With no cached id, GpsDelayedRefreshTask runs after 500 ms and is given the same
        // callback.
        TaskExecutor.postDelayed(500L, new GpsDelayedRefreshTask(this, callback));
    }

    /**
     * Returns null when consent is denied or when neither store holds an id. A hit in preferences
     * is promoted into memory, so the next call skips the preferences read.
     */
    public final String getCachedAdId() {
        if (isGpsAllowed()) {
            String gpsAdId = this.gpsAdId;
            if (gpsAdId == null) {
                gpsAdId = PreferencesStore.getString(config, "io.privonor.wave.GOOGLE_ADVERTISER_ID");
                if (gpsAdId == null) {
                    return null;
                }
                this.gpsAdId = gpsAdId;
            }
            return gpsAdId;
        }
        return null;
    }

    /**
     * The library call blocks and can throw. Any exception is logged and treated as "no id", so
     * callers see null rather than an error.
     */
    public final String fetchGpsAdId() {
        String result = null;
        String gpsAdId;

        try {
            WaveLogger.instance.debug(ErrorCategory.GPS, "Requesting GPS ad id");
            gpsAdId = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
        } catch (Exception e) {
            WaveLogger.instance.error(ErrorCategory.Unknown, "Unknown error happened", e);
            gpsAdId = null;
        }

        // A successful result is logged next to the old cached value. Storing it is left to
        // GpsIdTask on the executor, so gpsAdId itself is not updated by this method.
        if (gpsAdId != null) {
            WaveLogger.instance.debug(ErrorCategory.GPS, "Received GPS ad id",
                    TuplesKt.to(NewValueType.instance, gpsAdId), TuplesKt.to(Cached.instance, this.gpsAdId));

            TaskExecutor.post(new GpsIdTask(this, gpsAdId));
            result = gpsAdId;
        }

        return result;
    }

    @Override
    public final void onEnabledChanged(boolean enabled) {
        // Only enabling triggers a refresh; disabling does nothing here.
        if (enabled) {
            refreshGpsData();
        }
    }

    public final Boolean checkGpsAvailable() {
        try {
            WaveLogger logger = WaveLogger.instance;
            LogCategory category = ErrorCategory.GPS;
            logger.debug(category, "Checking for GPS availability");

            boolean available;
            // 0 is Google Play services' success status; every other status counts as not
            // available.
            if (GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context) == 0) {
                available = true;
            } else {
                available = false;
            }
            Boolean result = available;

            logger.debug(category, "Received GPS availability result",
                    TuplesKt.to(NewValueType.instance, Boolean.valueOf(available)));

            // Hands the result to GpsAvailabilityTask. The method returns TRUE or FALSE normally
            // and null only when the check throws.
            TaskExecutor.post(new GpsAvailabilityTask(this, available));

            return result;
        } catch (Exception e) {
            WaveLogger.instance.error(ErrorCategory.Unknown, "Unknown error happened", e);
            return null;
        }
    }
}
