package io.privonor.wave;

/**
 * The error the SDK hands to its listeners: a code (2 for a general failure) and a message, or a
 * message and the failure that caused it.
 */
public final class InjectionException extends Exception {
    public final int code;

    public InjectionException(int code, String message) {
        super(message);
        this.code = code;
    }

    public InjectionException(String message, Throwable cause) {
        super(message, cause);
        this.code = 2;
    }
}
