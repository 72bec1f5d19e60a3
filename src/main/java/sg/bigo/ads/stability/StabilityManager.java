/*
 * Keeps per-time-window request counters for HTTPS traffic and hands the current window's summary
 * to a payload attacher. recordEvent finds or creates the bucket for the aligned window and counts
 * a load by request type and host and by tag. It returns a CounterRef that recordRequest and
 * recordHttpStatus later use to add hits and errors to the same counters. getPayload serializes
 * the bucket covering the present time, calls the attacher outside the lock, then records the
 * outcome. configure sets the type mask and, on its first call, the window, while mergeBuckets
 * folds in stored buckets and reports whether anything differs; the other mutations set the shared
 * changed flag that saveIfChanged turns into a scheduled save.
 */
package sg.bigo.ads.stability;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONObject;

import sg.bigo.ads.network.PayloadAttacher;
import sg.bigo.ads.network.RequestInfo;
import sg.bigo.ads.util.Clock;
import sg.bigo.ads.util.TextUtil;

public final class StabilityManager {
    /**
     * Guards buckets and every flag below; getPayload releases it while calling the attacher, so
     * that call never runs under it.
     */
    public final Object lock = new Object();
    public final ArrayList<Bucket> buckets = new ArrayList<>();
    /**
     * Bit 0 turns type counting on at all and bit type + 1 enables type 0, 1 or 2; for example 5
     * enables only type 1, since 5 & 4 is set but 5 & 2 is not.
     */
    public int typeMask;
    /**
     * Bucket length in seconds; configure changes it only on its first call, and mergeBuckets
     * keeps the configured value once initialized.
     */
    public int windowSec = 600;
    /**
     * Time of a getPayload call made before enabled that found no bucket; zero means none, and
     * mergeBuckets consumes it.
     */
    public long pendingExpiry;
    public boolean initialized;
    /**
     * No method of this class sets it; while false, getPayload builds no payload and saveIfChanged
     * schedules no save.
     */
    public boolean enabled;
    /**
     * Set by mutations and cleared only when the store accepts a save, so a refused save is
     * retried on the next locked call.
     */
    public boolean changed;
    public StabilityStore store;

    public StabilityManager() {
    }

    /**
     * Returns the attacher's output for the bucket whose window covers now, or
     * attacher.attach(null) when there is nothing to offer or the attempt is not counted; a
     * runtime exception from the attacher yields null.
     */
    public final String getPayload(PayloadAttacher attacher) {
        Bucket bucket;
        JSONObject json;
        long now = Clock.now();
        synchronized (this.lock) {
            boolean modified = expireBuckets(now);
            Iterator<Bucket> it = this.buckets.iterator();
            // Picks the first bucket in list order whose window contains now.
            while (true) {
                if (!it.hasNext()) {
                    bucket = null;
                    break;
                }
                bucket = it.next();
                if (bucket.isInWindow(now)) {
                    break;
                }
            }
            json = null;
            if (!this.enabled) {
                // stored data not loaded yet: remember the time so the matching bucket is marked after merging
                if (bucket == null) {
                    this.pendingExpiry = now;
                } else if (!bucket.sent) {
                    bucket.sent = true;
                    modified = true;
                }
            } else if (bucket != null && !bucket.sent && bucket.failCount < 5) {
                // The JSON is built once and reused, which lets the second locked block detect by
                // identity whether it was cleared in between.
                if (bucket.cachedJson == null) {
                    bucket.cachedJson = bucket.toJson();
                }
                json = bucket.cachedJson;
                // A bucket with nothing to serialize is marked sent, so it is skipped from then
                // on.
                if (json == null && !bucket.sent) {
                    bucket.sent = true;
                    modified = true;
                }
            }
            this.changed |= modified;
            saveIfChanged();
        }
        if (json == null) {
            try {
                return attacher.attach(null);
            } catch (RuntimeException ignored) {
                return null;
            }
        }
        String payload = json.toString();
        String result = null;
        // Called without the lock, so counters may change meanwhile; the block below rechecks
        // everything before recording the outcome.
        try {
            result = attacher.attach(payload);
        } catch (RuntimeException ignored) {
        }
        boolean attached = false;
        long later = Clock.now();
        synchronized (this.lock) {
            boolean modified = expireBuckets(later);
            // The outcome counts only if the bucket survived expiry, still covers the current
            // time, still caches this exact JSON object and is still eligible; otherwise the call
            // is treated as not attached.
            if (this.buckets.contains(bucket) && bucket.isInWindow(later) && bucket.cachedJson == json && !bucket.sent && bucket.failCount < 5) {
                // An empty result marks the bucket sent; a non-empty one counts an attempt and is
                // returned, so after five non-empty results the bucket is no longer offered.
                if (TextUtil.isEmpty(result)) {
                    if (!bucket.sent) {
                        bucket.sent = true;
                        modified = true;
                    }
                } else {
                    bucket.failCount++;
                    attached = true;
                    modified = true;
                }
            }
            this.changed |= modified;
            saveIfChanged();
        }
        try {
            return attached ? result : attacher.attach(null);
        } catch (RuntimeException ignored) {
            return null;
        }
    }

    /**
     * Zero or negative windows fall back to 600 seconds. Only the first call may change the
     * window, and a change discards existing buckets because their boundaries no longer match;
     * every call replaces the type mask and drops counters for the types it disables.
     */
    public final void configure(int typeMask, int windowSec) {
        if (windowSec <= 0) {
            windowSec = 600;
        }
        long now = Clock.now();
        synchronized (this.lock) {
            boolean reset = false;
            if (!this.initialized) {
                this.initialized = true;
                if (this.windowSec != windowSec) {
                    this.windowSec = windowSec;
                    this.buckets.clear();
                    reset = true;
                }
            }
            this.typeMask = typeMask;
            boolean typesCleared = clearTypes(typeMask);
            boolean expired = expireBuckets(now);
            this.changed = reset | typesCleared | expired | this.changed;
            saveIfChanged();
        }
    }

    /**
     * Counts a load for an HTTPS request and returns a handle for later hit and error counts, or
     * null for a non-HTTPS, host-less or unparsable URL, or when neither the type nor the tag is
     * tracked.
     */
    public final CounterRef recordEvent(RequestInfo request) {
        String host;
        try {
            Uri uri = Uri.parse(request.url);
            if ("https".equalsIgnoreCase(uri.getScheme())) {
                String uriHost = uri.getHost();
                if (uriHost != null && !uriHost.isEmpty()) {
                    // Lowercased with a fixed locale so host keys do not vary with the device
                    // language.
                    host = uriHost.toLowerCase(Locale.US);
                } else {
                    host = null;
                }
            } else {
                host = null;
            }
        } catch (RuntimeException ignored) {
            host = null;
        }
        if (host == null) {
            return null;
        }
        long now = Clock.now();
        synchronized (this.lock) {
            this.changed |= expireBuckets(now);
            int windowSec = this.windowSec;
            long windowMs = windowSec * 1000L;
            // Aligns to the window grid: with 600 seconds and now = 1,234,567 ms, 1,234,567 /
            // 600,000 = 2, giving start 1,200,000.
            long startMs = (now / windowMs) * windowMs;
            Iterator<Bucket> it = this.buckets.iterator();
            Bucket bucket = null;
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Bucket next = it.next();
                if (next.startMs == startMs && next.windowSec == windowSec) {
                    bucket = next;
                    break;
                }
            }
            boolean isNew = bucket == null;
            if (isNew) {
                // A new bucket joins the list only below, after something was counted, so no empty
                // bucket is added.
                bucket = new Bucket(windowSec, startMs);
            }
            int typeMask = this.typeMask;
            Counters typeCounter = null;
            int type = request.type;
            // bit 0 enables tracking, bit (type + 1) enables the type
            if (type >= 0 && type <= 2 && (typeMask & 1) != 0 && ((1 << (type + 1)) & typeMask) != 0) {
                Counters counter = bucket.getOrCreateCounter(type, host);
                long loads = counter.loads;
                // Counters saturate at Long.MAX_VALUE instead of wrapping.
                if (loads < Long.MAX_VALUE) {
                    counter.loads = loads + 1;
                }
                typeCounter = counter;
            }
            String key = request.tag;
            Counters recordCounter = null;
            // Tags that are empty or contain only whitespace are not recorded.
            if (!TextUtil.isEmpty(key) && !TextUtil.isEmpty(key.replaceAll("\\s*", ""))) {
                Counters counter = bucket.records.get(key);
                if (counter == null) {
                    counter = new Counters();
                    bucket.records.put(key, counter);
                }
                long loads = counter.loads;
                if (loads < Long.MAX_VALUE) {
                    counter.loads = loads + 1;
                }
                recordCounter = counter;
            }
            if (typeCounter == null && recordCounter == null) {
                return null;
            }
            if (isNew) {
                this.buckets.add(bucket);
            }
            this.changed = true;
            saveIfChanged();
            return new CounterRef(bucket, typeCounter, recordCounter);
        }
    }

    /**
     * The instanceof test also rejects null. Hits are added only while the bucket is still listed
     * and before its expiry.
     */
    public final void recordRequest(CounterRef counterRef) {
        if (counterRef instanceof CounterRef) {
            long now = Clock.now();
            synchronized (this.lock) {
                this.changed |= expireBuckets(now);
                Bucket bucket = counterRef.bucket;
                if (this.buckets.contains(bucket) && now < bucket.getExpiryMs()) {
                    Counters typeCounter = counterRef.typeCounter;
                    if (!(typeCounter == null || typeCounter.hits >= Long.MAX_VALUE)) {
                        typeCounter.hits++;
                    }
                    Counters recordCounter = counterRef.recordCounter;
                    if (!(recordCounter == null || recordCounter.hits >= Long.MAX_VALUE)) {
                        recordCounter.hits++;
                    }
                    this.changed = true;
                }
                saveIfChanged();
            }
        }
    }

    public final void recordHttpStatus(CounterRef counterRef, int status) {
        if (status >= 100 && status <= 599 && (counterRef instanceof CounterRef)) {
            long now = Clock.now();
            synchronized (this.lock) {
                this.changed |= expireBuckets(now);
                Bucket bucket = counterRef.bucket;
                // The counted flag limits each handle to one error count, however many statuses
                // are reported; statuses outside 100 to 599 are ignored above.
                if (!counterRef.counted && this.buckets.contains(bucket) && now < bucket.getExpiryMs()) {
                    counterRef.counted = true;
                    Counters typeCounter = counterRef.typeCounter;
                    if (!(typeCounter == null || typeCounter.errors >= Long.MAX_VALUE)) {
                        typeCounter.errors++;
                    }
                    Counters recordCounter = counterRef.recordCounter;
                    if (!(recordCounter == null || recordCounter.errors >= Long.MAX_VALUE)) {
                        recordCounter.errors++;
                    }
                    this.changed = true;
                }
                saveIfChanged();
            }
        }
    }

    // once the stored data is loaded, a change schedules a save of the store; called under lock
    private void saveIfChanged() {
        if (this.enabled && this.changed && this.store != null && this.store.scheduleSave()) {
            this.changed = false;
        }
    }

    // drops the counters of every type the mask does not enable
    public final boolean clearTypes(int typeMask) {
        boolean result = false;
        // With bit 0 clear all three types fail the test, so every bucket loses all type counters;
        // callers hold the lock.
        for (int type = 0; type <= 2; type++) {
            if (!(type >= 0 && type <= 2 && (typeMask & 1) != 0 && ((1 << (type + 1)) & typeMask) != 0)) {
                Iterator<Bucket> it = this.buckets.iterator();
                while (it.hasNext()) {
                    Bucket next = it.next();
                    if (next.counters.remove(Integer.valueOf(type)) != null) {
                        // Dropping the cached JSON makes getPayload serialize the reduced
                        // counters.
                        next.cachedJson = null;
                        result = true;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Folds buckets loaded from the store into the live list and returns whether the result
     * differs from what was loaded, so the caller can decide to save; any live bucket already
     * counts as a difference, since it was not in the store.
     */
    public final boolean mergeBuckets(int windowSec, ArrayList<Bucket> loadedBuckets) {
        Bucket bucket;
        synchronized (this.lock) {
            boolean result = true;
            boolean modified = !this.buckets.isEmpty();
            if (this.initialized) {
                // Once configure has run, its window wins over the stored one.
                windowSec = this.windowSec;
            }
            this.windowSec = windowSec;
            Iterator<Bucket> it = loadedBuckets.iterator();
            while (it.hasNext()) {
                Bucket loadedBucket = it.next();
                int bucketWindow = loadedBucket.windowSec;
                // Loaded buckets of another window length are discarded.
                if (bucketWindow != windowSec) {
                    modified = true;
                } else {
                    long startMs = loadedBucket.startMs;
                    Iterator<Bucket> liveIt = this.buckets.iterator();
                    while (true) {
                        if (!liveIt.hasNext()) {
                            bucket = null;
                            break;
                        }
                        bucket = liveIt.next();
                        if (bucket.startMs == startMs && bucket.windowSec == bucketWindow) {
                            break;
                        }
                    }
                    if (bucket == null) {
                        this.buckets.add(loadedBucket);
                    } else {
                        bucket.mergeFrom(loadedBucket);
                    }
                }
            }
            // Replays a getPayload call made before loading: buckets covering that time are marked
            // sent, as that call would have done.
            if (this.pendingExpiry > 0) {
                Iterator<Bucket> liveIt = this.buckets.iterator();
                while (liveIt.hasNext()) {
                    Bucket liveBucket = liveIt.next();
                    if (liveBucket.isInWindow(this.pendingExpiry)) {
                        modified |= !liveBucket.sent;
                        liveBucket.sent = true;
                    }
                }
                this.pendingExpiry = 0;
            }
            long now = Clock.now();
            // The type mask is only known after configure, so disabled types are purged only then.
            if (this.initialized) {
                modified |= clearTypes(this.typeMask);
            }
            if (!expireBuckets(now) && !modified) {
                result = false;
            }
            return result;
        }
    }

    // marks buckets past their expiry and removes empty ones or those whose report window has ended
    public final boolean expireBuckets(long now) {
        Iterator<Bucket> it = this.buckets.iterator();
        // The result is true if any flag was set or any bucket removed; callers fold it into
        // changed.
        boolean result = false;
        while (it.hasNext()) {
            Bucket next = it.next();
            // The expired flag is set once, so later calls report no change for it.
            if (!next.expired && now >= next.getExpiryMs()) {
                next.expired = true;
                result = true;
            }
            // Removal comes one full window after expiry: with a 600-second window, a bucket
            // expiring at E is removed at E + 600,000 ms. Removing through the iterator keeps the
            // loop valid.
            if (now >= next.getExpiryMs() + next.windowSec * 1000L || (next.counters.isEmpty() && next.records.isEmpty())) {
                it.remove();
                result = true;
            }
        }
        return result;
    }
}
