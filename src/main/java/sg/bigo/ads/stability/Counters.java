/*
 * Three tallies per host or tag; the manager increments them and stops at Long.MAX_VALUE.
 */
package sg.bigo.ads.stability;

public final class Counters {
    public long errors;
    public long hits;
    public long loads;

    public Counters() {
    }

    public Counters(long hits, long errors, long loads) {
        this.hits = hits;
        this.errors = errors;
        this.loads = loads;
    }
}
