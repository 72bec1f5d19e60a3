package io.privonor.wave;

/**
 * Why a web (MRAID) creative failed: a load failure, a dead renderer, or (a plain one) a load that
 * timed out. The int argument of the constructor is unused.
 */
public class MraidError extends Exception {
    public MraidError(Throwable cause, int unused) {
        super(cause);
    }
}
