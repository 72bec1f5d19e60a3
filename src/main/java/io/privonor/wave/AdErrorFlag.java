package io.privonor.wave;

/**
 * The ad WebView's renderer went away; didCrash tells a crash from a kill (null below API 26).
 */
public final class AdErrorFlag extends MraidError {
    public final InjectionException error;
    public final Boolean didCrash;

    public AdErrorFlag(InjectionException error, Boolean didCrash) {
        super(error, 0);
        this.error = error;
        this.didCrash = didCrash;
    }
}
