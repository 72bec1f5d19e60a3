/*
 * Holds the request statistics of one time window: for each request type a map of host to
 * Counters, a map of tag to Counters, and report state. StabilityManager fills it through
 * getOrCreateCounter and records, reports it through toJson, and ages it with getExpiryMs and
 * isInWindow. writeToParcel and readFromParcel must keep the same field order, because the parcel
 * carries no tags. mergeFrom folds a copy read from disk into a live bucket and keeps the live
 * Counters objects.
 */
package sg.bigo.ads.stability;

import android.os.Parcel;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class Bucket {
    // JSON keys of the request types 0..2
    public static final String[] TYPE_KEYS = {"cb", "tr", "ma"};
    public final int windowSec;
    public final long startMs;
    /**
     * Maps request type 0..2 to a map of host to Counters; the inner LinkedHashMaps keep insertion
     * order for JSON and parcel output.
     */
    public final HashMap<Integer, Map<String, Counters>> counters = new HashMap<>();
    public final LinkedHashMap<String, Counters> records = new LinkedHashMap<>();
    /**
     * Report built on the first payload request and reused until clearTypes nulls it; the parcel
     * stores only whether it exists.
     */
    public JSONObject cachedJson;
    /**
     * Number of payload attaches counted by the manager; once it reaches 5 the bucket is no longer
     * offered.
     */
    public int failCount;
    public boolean sent;
    public boolean expired;

    public Bucket(int windowSec, long startMs) {
        this.startMs = startMs;
        this.windowSec = windowSec;
    }

    public static JSONObject countersToJson(Map<String, Counters> map) throws JSONException {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, Counters> entry : map.entrySet()) {
            Counters value = entry.getValue();
            // Each counter becomes the string "hits,errors,loads", e.g. hits 3, errors 1 and loads
            // 4 give "3,1,4".
            json.put(entry.getKey(), value.hits + "," + value.errors + "," + value.loads);
        }
        return json;
    }

    // end of the bucket window plus a grace period of 300 s
    public final long getExpiryMs() {
        // Example: startMs 1,200,000 and windowSec 600 give 1,200,000 + 600,000 + 300,000 =
        // 2,100,000.
        return this.startMs + this.windowSec * 1000L + 300 * 1000L;
    }

    public final void writeToParcel(Parcel parcel) {
        parcel.writeLong(this.startMs);
        parcel.writeInt(this.windowSec);
        // Only non-empty type maps are written, so they are counted first, using the same test the
        // write loop uses.
        int count = 0;
        for (int i = 0; i <= 2; i++) {
            Map<String, Counters> map = this.counters.get(Integer.valueOf(i));
            if (map != null && !map.isEmpty()) {
                count++;
            }
        }
        parcel.writeInt(count);
        for (int i = 0; i <= 2; i++) {
            Map<String, Counters> map = this.counters.get(Integer.valueOf(i));
            if (map != null && !map.isEmpty()) {
                parcel.writeInt(i);
                writeCounterMap(parcel, map);
            }
        }
        writeCounterMap(parcel, this.records);
        // readFromParcel rebuilds the JSON from the counters; expired is not written and is
        // recomputed by expireBuckets.
        parcel.writeInt(this.cachedJson != null ? 1 : 0);
        parcel.writeInt(this.failCount);
        parcel.writeInt(this.sent ? 1 : 0);
    }

    public static void writeCounterMap(Parcel parcel, Map<String, Counters> map) {
        parcel.writeInt(map.size());
        for (Map.Entry<String, Counters> entry : map.entrySet()) {
            parcel.writeString(entry.getKey());
            parcel.writeLong(entry.getValue().hits);
            parcel.writeLong(entry.getValue().errors);
            parcel.writeLong(entry.getValue().loads);
        }
    }

    public final JSONObject toJson() {
        // An empty bucket yields null, which getPayload treats as nothing to report.
        if (this.counters.isEmpty() && this.records.isEmpty()) {
            return null;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("bucket_start_ts", this.startMs / 1000);
            json.put("window_sec", this.windowSec);
            JSONObject global = new JSONObject();
            for (int i = 0; i <= 2; i++) {
                Map<String, Counters> map = this.counters.get(Integer.valueOf(i));
                if (map != null && !map.isEmpty()) {
                    global.put(TYPE_KEYS[i], countersToJson(map));
                }
            }
            if (global.length() > 0) {
                json.put("global", global);
            }
            if (!this.records.isEmpty()) {
                json.put("records", countersToJson(this.records));
            }
            return json;
        } catch (JSONException ignored) {
            return null;
        }
    }

    /**
     * Creates the type map and the counter on first use, so the returned object lives in this
     * bucket and later increments reach toJson.
     */
    public final Counters getOrCreateCounter(int type, String key) {
        Map<String, Counters> map = this.counters.get(Integer.valueOf(type));
        if (map == null) {
            map = new LinkedHashMap<>();
            this.counters.put(Integer.valueOf(type), map);
        }
        Counters counters = map.get(key);
        if (counters == null) {
            counters = new Counters();
            map.put(key, counters);
        }
        return counters;
    }

    // true from the expiry time until one more window length has passed
    public final boolean isInWindow(long time) {
        long expiryMs = getExpiryMs();
        // With the expiry example this range is [2,100,000, 2,700,000): one window length that
        // starts after the grace period.
        return time >= expiryMs && time < expiryMs + this.windowSec * 1000L;
    }

    // values of other that also exist in map get map's counts added (saturating at Long.MAX_VALUE)
    public static LinkedHashMap<String, Counters> mergeCounterMaps(Map<String, Counters> map, Map<String, Counters> other) {
        // Keys of map come first, in their order, and keys found only in other follow. For a
        // shared key, other's Counters object is kept and map's counts are added into it, e.g.
        // other hits 5 plus map hits 3 leaves that object at 8. A sum past Long.MAX_VALUE stays at
        // Long.MAX_VALUE.
        LinkedHashMap<String, Counters> merged = new LinkedHashMap<>(map);
        if (other != null) {
            for (Map.Entry<String, Counters> entry : other.entrySet()) {
                Counters existing = merged.get(entry.getKey());
                if (existing != null) {
                    Counters value = entry.getValue();
                    value.hits = value.hits > Long.MAX_VALUE - existing.hits ? Long.MAX_VALUE : value.hits + existing.hits;
                    value.errors = value.errors > Long.MAX_VALUE - existing.errors ? Long.MAX_VALUE : value.errors + existing.errors;
                    value.loads = value.loads > Long.MAX_VALUE - existing.loads ? Long.MAX_VALUE : value.loads + existing.loads;
                }
                merged.put(entry.getKey(), entry.getValue());
            }
        }
        return merged;
    }

    public final void mergeFrom(Bucket bucket) {
        for (int i = 0; i <= 2; i++) {
            Map<String, Counters> map = bucket.counters.get(Integer.valueOf(i));
            if (map != null && !map.isEmpty()) {
                // The incoming map is passed first, so the Counters this bucket already holds,
                // which CounterRef objects may reference, survive and receive the loaded counts;
                // types absent from the incoming bucket keep their map.
                this.counters.put(Integer.valueOf(i), mergeCounterMaps(map, this.counters.get(Integer.valueOf(i))));
            }
        }
        LinkedHashMap<String, Counters> mergedRecords = mergeCounterMaps(bucket.records, this.records);
        // records is final, so the merged entries are copied back into the same map.
        this.records.clear();
        this.records.putAll(mergedRecords);
        if (this.cachedJson == null) {
            this.cachedJson = bucket.cachedJson;
        }
        // The larger attempt count and either sent flag win, so a merge never re-enables a report.
        this.failCount = Math.max(this.failCount, bucket.failCount);
        this.sent |= bucket.sent;
    }

    public static Bucket readFromParcel(Parcel parcel) {
        // startMs comes before windowSec in the parcel but after it in the constructor, so it is
        // read into a local first.
        long startMs = parcel.readLong();
        Bucket bucket = new Bucket(parcel.readInt(), startMs);
        int typeCount = parcel.readInt();
        for (int i = 0; i < typeCount; i++) {
            Integer type = parcel.readInt();
            int size = parcel.readInt();
            Map<String, Counters> map = new LinkedHashMap<>();
            for (int j = 0; j < size; j++) {
                map.put(parcel.readString(), new Counters(parcel.readLong(), parcel.readLong(), parcel.readLong()));
            }
            bucket.counters.put(type, map);
        }
        int recordCount = parcel.readInt();
        Map<String, Counters> records = new LinkedHashMap<>();
        for (int i = 0; i < recordCount; i++) {
            records.put(parcel.readString(), new Counters(parcel.readLong(), parcel.readLong(), parcel.readLong()));
        }
        bucket.records.putAll(records);
        boolean hasJson = parcel.readInt() == 1;
        bucket.failCount = parcel.readInt();
        bucket.sent = parcel.readInt() == 1;
        if (hasJson) {
            bucket.cachedJson = bucket.toJson();
        }
        return bucket;
    }
}
