package sg.bigo.ads.util;

/** Wall-clock time of the SDK. */
public final class Clock {

    private Clock() {
    }

    public static long now() {
        return System.currentTimeMillis();
    }
}
