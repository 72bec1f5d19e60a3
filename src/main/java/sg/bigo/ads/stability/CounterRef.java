/*
 * Links one recorded request to its bucket and to the counters recordEvent incremented; counted
 * lets recordHttpStatus add at most one error.
 */
package sg.bigo.ads.stability;

public final class CounterRef {
    public final Bucket bucket;
    public boolean counted;
    public final Counters recordCounter;
    public final Counters typeCounter;

    public CounterRef(Bucket bucket, Counters typeCounter, Counters recordCounter) {
        this.bucket = bucket;
        this.typeCounter = typeCounter;
        this.recordCounter = recordCounter;
    }
}
