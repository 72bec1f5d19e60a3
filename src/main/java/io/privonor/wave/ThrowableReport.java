/*
 * Holds four collaborators passed in at construction and offers a static helper that renders a
 * throwable and its cause chain as one line of text.
 */
package io.privonor.wave;

public final class ThrowableReport {
    public final RequestFactory deviceTracker;
    public final ClickTracker tracker;
    public final JsonCodec session;
    public final RequestHeaders logger;

    public ThrowableReport(RequestFactory deviceTracker, ClickTracker urlReslover, JsonCodec sessionInfo, RequestHeaders logger) {
        this.deviceTracker = deviceTracker;
        this.tracker = urlReslover;
        this.session = sessionInfo;
        this.logger = logger;
    }

    public static String describeThrowable(Throwable t) {
        // Recurses through getCause and joins each level as "name: message" with ", ". An
        // IOException "a" caused by an IllegalStateException "b" gives "java.io.IOException: a,
        // java.lang.IllegalStateException: b". A class with no canonical name falls back to its
        // simple name.
        String name = t.getClass().getCanonicalName();
        if (name == null) {
            name = t.getClass().getSimpleName();
        }
        StringBuilder sb = new StringBuilder();
        sb.append(name);
        sb.append(": ");
        sb.append(t.getMessage());
        Throwable cause = t.getCause();
        String str = cause == null ? null : ", " + describeThrowable(cause);
        if (str == null) {
            str = "";
        }
        sb.append(str);
        return sb.toString();
    }
}
