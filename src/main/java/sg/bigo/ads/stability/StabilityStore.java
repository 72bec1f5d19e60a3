/*
 * Saves and restores the manager's buckets in a parcel file through the ParcelDataFile hooks. The
 * constructor links the two objects both ways, so the manager can call scheduleSave, which posts
 * save as a task. onRead checks the file layout and hands its buckets to mergeBuckets; onLoaded
 * then enables the manager and rewrites the file when the merge changed anything or the file could
 * not be read. onWrite serializes the buckets under the manager lock in the order onRead expects.
 */
package sg.bigo.ads.stability;

import android.content.Context;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.Iterator;

import sg.bigo.ads.storage.ParcelDataFile;
import sg.bigo.ads.task.TaskRunner;
import sg.bigo.ads.util.Clock;

public final class StabilityStore extends ParcelDataFile {
    public final StabilityManager store;
    public boolean loaded;
    public boolean changed;

    public StabilityStore(Context context, StabilityManager stabilityManager) {
        super(context);
        this.store = stabilityManager;
        // The manager's saveIfChanged uses this link to schedule saves.
        stabilityManager.store = this;
    }

    @Override
    public final String getFileName() {
        return "bigoad_stability.dat";
    }

    @Override
    public final String getName() {
        return "StabilityDataFile";
    }

    public final void save() {
        writeFile(context);
    }

    @Override
    public final void onLoaded(Context context) {
        ready = true;
        StabilityManager stabilityManager = this.store;
        synchronized (stabilityManager.lock) {
            // From here on, saveIfChanged in the manager schedules writes.
            stabilityManager.enabled = true;
        }
        // write again when merged data changed or the stored data was not loaded
        if (this.changed || (this.fileExists && !this.loaded)) {
            try {
                scheduleWrite(0L);
            } catch (RuntimeException ignored) {
            }
        }
    }

    @Override
    public final void onWrite(Parcel parcel) {
        // format version
        parcel.writeInt(1);
        StabilityManager stabilityManager = this.store;
        synchronized (stabilityManager.lock) {
            // Buckets past their report window are dropped before writing.
            stabilityManager.expireBuckets(Clock.now());
            // Layout: version, window, bucket count, then each bucket as Bucket.writeToParcel
            // writes it.
            parcel.writeInt(stabilityManager.windowSec);
            parcel.writeInt(stabilityManager.buckets.size());
            Iterator<Bucket> it = stabilityManager.buckets.iterator();
            while (it.hasNext()) {
                it.next().writeToParcel(parcel);
            }
        }
    }

    @Override
    public final void onRead(Parcel parcel) {
        Bucket duplicate;
        // Both flags start false, so any early return or exception leaves the data unmerged.
        this.changed = false;
        this.loaded = false;
        try {
            if (parcel.dataAvail() >= 4) {
                if (parcel.readInt() == 1 && parcel.dataAvail() >= 4) {
                    int windowSec = parcel.readInt();
                    if (windowSec > 0 && parcel.dataAvail() >= 4) {
                        int count = parcel.readInt();
                        // Each bucket takes more than one byte, so a count above the remaining
                        // bytes cannot be valid.
                        if (count < 0 || count > parcel.dataAvail()) {
                            count = -1;
                        }
                        if (count >= 0) {
                            ArrayList<Bucket> buckets = new ArrayList<>(count);
                            for (int i = 0; i < count; i++) {
                                Bucket bucket = Bucket.readFromParcel(parcel);
                                long startMs = bucket.startMs;
                                int bucketWindow = bucket.windowSec;
                                Iterator<Bucket> it = buckets.iterator();
                                while (true) {
                                    if (!it.hasNext()) {
                                        duplicate = null;
                                        break;
                                    }
                                    Bucket other = it.next();
                                    if (other.startMs == startMs && other.windowSec == bucketWindow) {
                                        duplicate = other;
                                        break;
                                    }
                                }
                                if (duplicate == null) {
                                    buckets.add(bucket);
                                } else {
                                    // A repeated start and window makes the whole file invalid,
                                    // and nothing is merged.
                                    return;
                                }
                            }
                            // Trailing bytes also reject the file.
                            if (parcel.dataAvail() == 0) {
                                // The merge result decides whether onLoaded rewrites the file.
                                this.changed = this.store.mergeBuckets(windowSec, buckets);
                                this.loaded = true;
                            }
                        }
                    }
                }
            }
        } catch (RuntimeException ignored) {
        }
    }

    public final boolean scheduleSave() {
        try {
            // Returns false when posting throws, so the manager keeps its changed flag and tries
            // again later.
            TaskRunner.post(1, null, this::save, 0L);
            return true;
        } catch (RuntimeException ignored) {
            return false;
        }
    }
}
