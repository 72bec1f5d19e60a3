package io.privonor.wave;

/**
 * The page has ended with result; the controller does nothing more.
 */
public final class NativePageContent extends PageContent {
    public final AdOutcome result;

    public NativePageContent(AdOutcome result) {
        super("Finished", 0);
        this.result = result;
    }
}
