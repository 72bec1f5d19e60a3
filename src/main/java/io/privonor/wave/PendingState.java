package io.privonor.wave;

/**
 * A web ad container that ended with a failure; a later show hands the result straight on.
 */
public final class PendingState extends AdContainerState {
    public final MraidError result;

    public PendingState(MraidError result) {
        super("Pending", 0);
        this.result = result;
    }
}
