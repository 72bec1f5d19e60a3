/*
 * Stateless "Preparing" value of PageContent. Every PreparingState equals any other, hashCode is
 * one constant to match, and toString returns the label given to the base constructor.
 */
package io.privonor.wave;

public final class PreparingState extends PageContent {
    public static final PreparingState INSTANCE = new PreparingState();

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof PreparingState)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -491393028;
    }

    @Override
    public final String toString() {
        return "Preparing";
    }

    public PreparingState() {
        super("Preparing", 0);
    }
}
