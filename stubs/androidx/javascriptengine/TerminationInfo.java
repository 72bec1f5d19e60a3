// Stand-in for androidx.javascriptengine.TerminationInfo (not served by Maven Central): why a Rhino isolate died.
package androidx.javascriptengine;

public final class TerminationInfo {
    public static final int STATUS_UNKNOWN_ERROR = 0;
    public static final int STATUS_MEMORY_LIMIT_EXCEEDED = 2;

    private final int status;
    private final String message;

    TerminationInfo(int status, String message) {
        this.status = status;
        this.message = message;
    }

    @Override
    public String toString() {
        return (status == STATUS_MEMORY_LIMIT_EXCEEDED ? "memory limit exceeded" : "unknown error") + ": " + message;
    }
}
