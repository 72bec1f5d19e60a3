package io.privonor.wave;

/** Thrown when JSON is well formed but does not hold the data an adapter expects. */
public final class JsonDataError extends RuntimeException {
    public JsonDataError(String message) {
        super(message);
    }

    public JsonDataError(String message, Throwable cause) {
        super(message, cause);
    }
}
